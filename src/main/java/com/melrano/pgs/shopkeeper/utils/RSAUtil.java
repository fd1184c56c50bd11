package com.melrano.pgs.shopkeeper.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * RSA helpers that pass the Bouncy Castle provider directly instead of looking up a registered
 * provider.
 */
public class RSAUtil {

	private static String PUBLIC_KEY_FILE = "PublicKey";

	private static String PRIVATE_KEY_FILE = "PrivateKey";

	/**
	 * 生成密钥对
	 * 
	 * @return - 密钥对
	 * @throws Exception
	 *             - 加密过程中发生的所有异常
	 */
	public static KeyPair generateKeyPair() throws Exception {
		// Uses a 2048-bit key, and writes the pair to files before returning it.
		try {
			// 创建一个密钥对实例，并且创建算法指定为RSA
			KeyPairGenerator keyPairGenerator = KeyPairGenerator
					.getInstance("RSA", new BouncyCastleProvider());

			// 初始化密钥对生成器，指定创建密钥的大小，和随机生成因子
			keyPairGenerator.initialize(2048, new SecureRandom());

			// 生成密钥对
			KeyPair keyPair = keyPairGenerator.generateKeyPair();

			// 保存密钥对
			saveKeyPair(keyPair);

			return keyPair;
		} catch (Exception e) {
			// Only the message is kept; the original exception type and stack trace are lost.
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * 获取公钥（从assets中的公钥文件读取）
	 * 
	 * @param context
	 *            - 用于访问assets
	 * @return - RSA 公钥
	 * @throws Exception
	 *             - 读取过程中发生的所有异常
	 */
	public static PublicKey getPublicKey(Context context) throws Exception {
		// The asset must hold a Java-serialized PublicKey, as written by saveKeyPair.
		InputStream publicKeyFileStream = context.getResources().getAssets()
				.open(PUBLIC_KEY_FILE);
		ObjectInputStream publicKeyOIS = new ObjectInputStream(
				publicKeyFileStream);
		// 构造公钥实例
		PublicKey publicKey = (PublicKey) publicKeyOIS.readObject();

		publicKeyOIS.close();
		publicKeyFileStream.close();

		return publicKey;
	}

	/**
	 * 获取私钥
	 * 
	 * @return - RSA 私钥
	 * @throws Exception
	 */
	public static PrivateKey getPrivateKey() throws Exception {
		// Reads from a relative file path resolved against the process working directory, not from
		// assets.
		FileInputStream privateKeyFileStream = new FileInputStream(
				PRIVATE_KEY_FILE);
		ObjectInputStream privateKeyOIS = new ObjectInputStream(
				privateKeyFileStream);
		// 构造私钥实例
		PrivateKey privateKey = (PrivateKey) privateKeyOIS.readObject();

		privateKeyOIS.close();
		privateKeyFileStream.close();

		return privateKey;
	}

	/**
	 * 保存密钥对
	 * 
	 * @param keyPair
	 *            - 密钥对
	 * @throws Exception
	 */
	public static void saveKeyPair(KeyPair keyPair) throws Exception {
		// Both keys are stored as Java-serialized objects, and any existing files are overwritten.
		ObjectOutputStream publicKeyOOS = new ObjectOutputStream(
				new FileOutputStream(PUBLIC_KEY_FILE));
		ObjectOutputStream privateKeyOOS = new ObjectOutputStream(
				new FileOutputStream(PRIVATE_KEY_FILE));

		// 将公钥写入到文件
		publicKeyOOS.writeObject(keyPair.getPublic());
		// 将私钥写入到文件
		privateKeyOOS.writeObject(keyPair.getPrivate());

		// 清空缓存，关闭文件输出流
		publicKeyOOS.close();
		privateKeyOOS.close();
	}

	/**
	 * 加密
	 * 
	 * @param publicKey
	 *            - RSA 公钥
	 * @param message
	 *            - 需要加密的内容
	 * @return - 加密内容
	 * @throws Exception
	 *             - 加密过程中发生的所有异常
	 */
	public static byte[] encrypt(PublicKey publicKey, byte[] message)
			throws Exception {
		try {
			// 创建一个加密对象实例
			// 指定算法为RSA，加密引擎提供者
			Cipher cipher = Cipher.getInstance("RSA",
					new BouncyCastleProvider());

			// 初始化加密引擎，指定为加密运算
			// 指定算法密钥
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);

			// 获取密钥长度，message.length / key.getBlockSize获得加密块数 , 加密块数 * key.getOutputSize
			// 获得数据最大长度
			int keyLength = cipher.getBlockSize();
			// The block count rounds up; for example, a block size of 100 and a 250-byte message
			// gives 3 blocks.
			int numArray = message.length % keyLength != 0 ? message.length
					/ keyLength + 1
					: message.length / keyLength;
			// Each block's ciphertext gets a fixed slot of outputSize bytes; for example, 3 blocks
			// × 128 makes a 384-byte result.
			int outputSize = cipher.getOutputSize(message.length);
			int fillSize = numArray * outputSize;
			byte[] ret = new byte[fillSize];
			int cur = 0; // 当前处理的数据位置
			// 多次处理
			while ((message.length - cur * keyLength) > 0) {
				// 每次处理keyLength字节
				if (message.length - cur * keyLength > keyLength) {
					cipher.doFinal(message, cur * keyLength,
							keyLength, ret, cur * outputSize);
				} else {
					cipher.doFinal(message, cur * keyLength,
							message.length - (cur * keyLength), ret, cur
									* outputSize);
				}
				cur++;
			}
			return ret;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * 解密
	 * 
	 * @param privateKey
	 *            - RSA 私钥
	 * @param message
	 *            - 加密内容
	 * @return - 解密内容
	 * @throws Exception
	 *             - 解密过程中发生的所有的异常
	 */
	public static byte[] decrypt(PrivateKey privateKey, byte[] message)
			throws Exception {
		try {
			// 创建一个加密对象实例
			// 指定算法为RSA，加密引擎提供者
			Cipher cipher = Cipher.getInstance("RSA",
					new BouncyCastleProvider());

			// 初始化加密引擎，指定为解密运算
			// 指定算法密钥
			cipher.init(Cipher.DECRYPT_MODE, privateKey);

			// 获取每块处理的字节数
			int keyLength = cipher.getBlockSize();
			// 创建一个内存输出流，用以写入解密后的内容
			ByteArrayOutputStream bo = new ByteArrayOutputStream(64);
			// The ciphertext is read in fixed chunks of getBlockSize() bytes, so the input length
			// must be an exact multiple of that size.
			int cur = 0; // 当前处理的数据位置
			// 分块解密
			while (message.length - cur * keyLength > 0) {
				// 每次处理keyLength字节
				bo.write(cipher.doFinal(message, cur * keyLength, keyLength));
				// 当前处理位置向后移动keyLength
				cur++;
			}
			return bo.toByteArray();
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	public static void main(String[] args) throws Exception {
	}
}
