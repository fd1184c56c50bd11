// Test of the back-end stand-in (stubs/backend): the proxy and trust settings bring HTTPS (okhttp, CONNECT
// tunnel) and HTTP (HttpURLConnection) to it whatever the host, and it signs in only its data file's account.
package stubs.backend;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrano.pgs.shopkeeper.utils.RSAUtil;

import org.bouncycastle.util.encoders.Base64;
import org.junit.Test;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.util.Map;
import java.util.Scanner;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BackendTest {

    @Test
    public void signsInTheDataFilesAccountThroughTheProxySettings() throws Exception {
        Backend backend = Backend.start();
        Map<String, String> properties = backend.properties();
        properties.forEach(System::setProperty);
        try {
            Request wrong = new Request.Builder().url("https://passport.shop.example/mobileapi/v1/passport/login")
                    .post(RequestBody.create(MediaType.get("application/json"), login("13800000000", "123"))).build();
            String refused = new OkHttpClient().newCall(wrong).execute().body().string();
            assertEquals("用户名或密码错误", JSON.parseObject(refused).getString("errorMessage"));

            HttpURLConnection connection = (HttpURLConnection) new URL(
                    "http://passport.shopkeeper-app.example/mobileapi/v1/passport/login").openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write(login("13800000000", "pgs123456").getBytes(StandardCharsets.UTF_8));
            JSONObject signedIn = JSON.parseObject(read(connection.getInputStream()));
            assertEquals(8, signedIn.getJSONObject("user").getIntValue("userType"));

            connection = (HttpURLConnection) new URL("https://www.shopkeeper-app.example/pgs/mobileapi/v1/storeapp/getStoreInfo").openConnection();
            connection.setRequestProperty("userKey", signedIn.getString("user_token"));
            assertEquals("BJ3001", JSON.parseObject(read(connection.getInputStream())).getString("storeCode"));
        } finally {
            backend.stop();
            properties.keySet().forEach(System::clearProperty);
        }
    }

    private static String login(String account, String password) throws Exception {
        PublicKey key;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream("src/main/assets/PublicKey"))) {
            key = (PublicKey) in.readObject();
        }
        byte[] token = RSAUtil.encrypt(key, (account + "-" + password + "--").getBytes());
        JSONObject body = new JSONObject();
        body.put("usertoken", new String(Base64.encode(token)));
        return body.toJSONString();
    }

    private static String read(InputStream in) {
        try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.next();
        }
    }
}
