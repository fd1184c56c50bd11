// Part of the back-end stand-in (Backend.java): the routes of the account: activation, login and pay
// passwords with their image and SMS codes, the avatar, the collection QR codes and the order salesman.
package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.bouncycastle.util.encoders.Base64;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

class AccountArea {
    /** Where uploaded files are served: the media host's "upload/" folder. */
    private static final String FILES = "https://hb.media.example/store/";
    /** The segments (bits a to g) of each digit on a seven-segment display. */
    private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    /** Each segment as x, y, width, height within a 12 x 22 digit. */
    private static final int[][] SEGMENTS = {{2, 0, 8, 2}, {10, 2, 2, 8}, {10, 12, 2, 8}, {2, 20, 8, 2}, {0, 12, 2, 8}, {0, 2, 2, 8}, {2, 10, 8, 2}};

    private final Backend backend;
    private final Random random = new Random();
    /** Uploaded files by endpoint path ("upload/icon/1001-1.jpg"). */
    private final Map<String, byte[]> files = new HashMap<>();

    AccountArea(Backend backend) throws Exception {
        this.backend = backend;
        backend.seed("account.json");
        backend.route("storeapp/checkMobile.do", this::checkMobile);
        backend.route("passport/imageCode.jpg", this::imageCode);
        backend.route("pgs/imageCode.jpg", this::imageCode);
        backend.route("passport/regCodeAcquire", call -> sendCode(call, "activate"));
        backend.route("passport/forgotCodeAcquire", call -> sendCode(call, "forgot"));
        backend.route("store/payment/resetCodeAcquire", call -> sendCode(call, "pay"));
        backend.route("passport/codeVerify", this::codeVerify);
        backend.route("store/payment/codeVerify", this::codeVerify);
        backend.route("storeapp/getStoreInfoByMobile", this::storeByMobile);
        backend.route("user/activation", this::activation);
        backend.route("passport/forgetPassword", this::forgetPassword);
        backend.route("passport/changePassword", this::changePassword);
        backend.route("store/payment/modifypassword", this::modifyPayPassword);
        backend.route("store/payment/resetPassword", this::resetPayPassword);
        backend.route("mainEmployee/updateIcon.do", this::updateIcon);
        backend.route("storeQrcode/getList", this::qrCodes);
        backend.route("storeQrcode/upload", this::uploadQrCode);
        backend.route("upload/{folder}/{name}", this::file);
        backend.route("storeapp/getOrderMember", this::orderMember);
    }

    private JSONObject accountOf(String mobile) {
        for (JSONObject account : backend.rows("accounts")) {
            if (account.getString("mobile").equals(mobile)) {
                return account;
            }
        }
        return null;
    }

    private JSONObject storeOf(JSONObject account) {
        for (JSONObject store : backend.rows("stores")) {
            if (store.getIntValue("storeId") == account.getIntValue("storeId")) {
                return store;
            }
        }
        return null;
    }

    /** A refusal as the app's PublicBean and SuccessBean read it. */
    private static JSONObject refuse(String message) {
        JSONObject reply = Backend.success(message);
        reply.put("success", false);
        return reply;
    }

    /** The same in the resultFlag form of the *.do endpoints ("0" refused, "11" signed out). */
    private static JSONObject flag(String resultFlag, String message) {
        JSONObject reply = Backend.success(message);
        reply.put("success", "1".equals(resultFlag));
        reply.put("resultFlag", resultFlag);
        return reply;
    }

    // storeapp/checkMobile.do: type 2 (activate) wants an account not yet activated, type 1 (forgot) an activated one
    private Object checkMobile(Backend.Call call) {
        JSONObject account = accountOf(call.param("mobile"));
        if (account == null) {
            return flag("0", "该手机号未注册");
        }
        boolean activated = "1".equals(account.getString("isActivation"));
        if ("2".equals(call.param("type")) && activated) {
            return flag("0", "该账户已激活，请直接登录");
        }
        if ("1".equals(call.param("type")) && !activated) {
            return flag("0", "该账户未激活，请先激活账户");
        }
        return flag("1", "");
    }

    // passport/imageCode.jpg, pgs/imageCode.jpg: a new four-digit code for captchaId, drawn as a PNG
    private Object imageCode(Backend.Call call) throws Exception {
        String code = String.format("%04d", random.nextInt(10000));
        data("imageCodes").put(call.param("captchaId"), code);
        BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 80, 30);
        graphics.setColor(new Color(0x33, 0x66, 0x99));
        for (int i = 0; i < code.length(); i++) {
            int digit = DIGITS[code.charAt(i) - '0'];
            for (int s = 0; s < SEGMENTS.length; s++) {
                if ((digit >> s & 1) == 1) {
                    graphics.fillRect(8 + i * 17 + SEGMENTS[s][0], 4 + SEGMENTS[s][1], SEGMENTS[s][2], SEGMENTS[s][3]);
                }
            }
        }
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray()));
    }

    private JSONObject data(String key) {
        return backend.data().getJSONObject(key);
    }

    // regCodeAcquire, forgotCodeAcquire, store/payment/resetCodeAcquire: the image code right, an SMS code
    // "sent" (kept in smsCodes) and its sessionToken returned; the image code serves once
    private Object sendCode(Backend.Call call, String purpose) {
        String mobile = call.param("mobile");
        Object shown = data("imageCodes").remove(call.param("captchaId"));
        if (shown == null || !shown.equals(call.param("imageCode"))) {
            return refuse("图形验证码错误");
        }
        if (accountOf(mobile) == null) {
            return refuse("该手机号未注册");
        }
        JSONObject sms = new JSONObject();
        sms.put("code", String.format("%06d", random.nextInt(1000000)));
        sms.put("sessionToken", UUID.randomUUID().toString().replace("-", ""));
        sms.put("purpose", purpose);
        sms.put("verified", false);
        data("smsCodes").put(mobile, sms);
        JSONObject reply = new JSONObject();
        reply.put("sessionToken", sms.getString("sessionToken"));
        return reply;
    }

    // passport/codeVerify, store/payment/codeVerify: the code sent to mobile under this sessionToken
    private Object codeVerify(Backend.Call call) {
        JSONObject sms = data("smsCodes").getJSONObject(call.param("mobile"));
        if (sms == null || !sms.getString("sessionToken").equals(call.param("sessionToken"))
                || !sms.getString("code").equals(call.param("code"))) {
            return refuse("验证码错误");
        }
        sms.put("verified", true);
        return Backend.success("验证成功");
    }

    /** The verified SMS code of mobile for this purpose and sessionToken, used up; null if there is none. */
    private JSONObject verified(Backend.Call call, String purpose) {
        String mobile = call.param("mobile");
        JSONObject sms = data("smsCodes").getJSONObject(mobile);
        if (sms == null || !sms.getBooleanValue("verified") || !purpose.equals(sms.getString("purpose"))
                || !sms.getString("sessionToken").equals(call.param("sessionToken"))) {
            return null;
        }
        data("smsCodes").remove(mobile);
        return sms;
    }

    private Object storeByMobile(Backend.Call call) {
        JSONObject account = accountOf(call.param("mobile"));
        JSONObject store = account == null ? null : storeOf(account);
        return store != null ? store : Backend.error("40004", "门店不存在");
    }

    // user/activation: after a verified code, the login password and the store's first pay password are set
    private Object activation(Backend.Call call) {
        if (verified(call, "activate") == null) {
            return refuse("验证码已失效，请重新获取");
        }
        JSONObject account = accountOf(call.param("mobile"));
        account.put("password", call.param("loginPwd"));
        account.put("isActivation", "1");
        JSONObject store = storeOf(account);
        store.put("payPassword", call.param("payPwd"));
        store.put("payPasswordDefault", true);
        return Backend.success("激活成功");
    }

    private Object forgetPassword(Backend.Call call) {
        if (!call.param("newPassword").equals(call.param("confirmPassword"))) {
            return refuse("两次输入密码不一致");
        }
        if (verified(call, "forgot") == null) {
            return refuse("验证码已失效，请重新获取");
        }
        accountOf(call.param("mobile")).put("password", call.param("newPassword"));
        backend.endSessions(accountOf(call.param("mobile")));
        return Backend.success("密码重置成功");
    }

    // passport/changePassword: the signed-in account's login password, after the old one; its sessions end
    private Object changePassword(Backend.Call call) {
        JSONObject account = backend.account(call);
        if (account == null) {
            return Backend.error("10010", "登录已过期，请重新登录");
        }
        if (!account.getString("password").equals(call.param("oldPassword"))) {
            return refuse("原密码错误");
        }
        if (!call.param("newPassword").equals(call.param("confirmPassword"))) {
            return refuse("两次输入密码不一致");
        }
        account.put("password", call.param("newPassword"));
        backend.endSessions(account);
        return Backend.success("密码修改成功");
    }

    /** A field the app sends RSA-encrypted and Base64-encoded, as plain text. */
    private String decrypted(Backend.Call call, String name) throws Exception {
        return new String(backend.decrypt(Base64.decode(call.param(name))), StandardCharsets.UTF_8);
    }

    // store/payment/modifypassword: the signed-in store's pay password, after the old one
    private Object modifyPayPassword(Backend.Call call) throws Exception {
        JSONObject account = backend.account(call);
        if (account == null) {
            return Backend.error("10010", "登录已过期，请重新登录");
        }
        JSONObject store = storeOf(account);
        if (!store.getString("payPassword").equals(decrypted(call, "oldPassword"))) {
            return refuse("原支付密码错误");
        }
        return setPayPassword(call, store, "支付密码修改成功");
    }

    private Object setPayPassword(Backend.Call call, JSONObject store, String done) throws Exception {
        String password = decrypted(call, "newPassword");
        if (!password.equals(decrypted(call, "repeatPassword"))) {
            return refuse("两次输入密码不一致");
        }
        store.put("payPassword", password);
        store.put("payPasswordDefault", false);
        return Backend.success(done);
    }

    // store/payment/resetPassword: the pay password of mobile's store, after a verified code
    private Object resetPayPassword(Backend.Call call) throws Exception {
        JSONObject sms = verified(call, "pay");
        if (sms == null || !sms.getString("code").equals(call.param("code"))) {
            return refuse("验证码已失效，请重新获取");
        }
        return setPayPassword(call, storeOf(accountOf(call.param("mobile"))), "支付密码设置成功");
    }

    /** The content of a multipart body's part, or null. */
    private static byte[] part(Backend.Call call, String name) {
        String raw = new String(call.bytes, StandardCharsets.ISO_8859_1);
        String boundary = "\r\n--" + call.contentType.substring(call.contentType.indexOf("boundary=") + 9);
        int at = raw.indexOf("; name=\"" + name + "\"");
        if (at < 0) {
            return null;
        }
        int start = raw.indexOf("\r\n\r\n", at) + 4;
        return raw.substring(start, raw.indexOf(boundary, start)).getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Keeps an uploaded file under upload/folder/ and gives its address. */
    private String save(String folder, String name, byte[] content) {
        files.put("upload/" + folder + "/" + name, content);
        return FILES + "upload/" + folder + "/" + name;
    }

    // mainEmployee/updateIcon.do: the multipart "file" becomes the signed-in account's icon; message is its address
    private Object updateIcon(Backend.Call call) {
        JSONObject account = backend.account(call);
        if (account == null) {
            return flag("11", "登录已过期，请重新登录");
        }
        byte[] image = part(call, "file");
        if (image == null || image.length == 0) {
            return flag("0", "请选择图片");
        }
        String url = save("icon", account.getString("id") + "-" + (files.size() + 1) + ".jpg", image);
        account.put("userIcon", url);
        return flag("1", url);
    }

    // storeQrcode/getList: the store's QR codes newer than qrCodeVersion
    private Object qrCodes(Backend.Call call) {
        String storeCode = call.param("storeCode");
        JSONArray list = new JSONArray();
        for (JSONObject qrCode : backend.rows("qrCodes")) {
            if (qrCode.getString("storeCode").equals(storeCode)
                    && qrCode.getIntValue("qrCodeVersion") > Integer.parseInt(call.param("qrCodeVersion"))) {
                list.add(qrCode);
            }
        }
        JSONObject reply = new JSONObject();
        reply.put("code", "00000");
        reply.put("qrCodeList", list);
        return reply;
    }

    // storeQrcode/upload: "qrCodeInfo" {codeType, storeCode, qrCodeVersion (the one replaced)} and the "file"
    private Object uploadQrCode(Backend.Call call) {
        byte[] info = part(call, "qrCodeInfo");
        byte[] image = part(call, "file");
        if (info == null || image == null || image.length == 0) {
            return Backend.error("40001", "请选择收款码图片");
        }
        JSONObject qrCode = JSON.parseObject(new String(info, StandardCharsets.UTF_8));
        String storeCode = qrCode.getString("storeCode");
        int version = qrCode.getIntValue("qrCodeVersion") + 1;
        qrCode.put("qrCodeVersion", version);
        qrCode.put("qrCodeDownloadUrl", save("qrcode", storeCode + "-" + qrCode.getIntValue("codeType") + "-" + version + ".jpg", image));
        JSONArray rows = backend.data().getJSONArray("qrCodes");
        rows.removeIf(row -> storeCode.equals(((JSONObject) row).getString("storeCode"))
                && ((JSONObject) row).getIntValue("codeType") == qrCode.getIntValue("codeType"));
        rows.add(qrCode);
        JSONObject reply = new JSONObject();
        reply.put("code", "00000");
        reply.put("msg", "上传成功");
        return reply;
    }

    // upload/{folder}/{name}: an uploaded file, or a plain image (GoldArea's) at the address of a seeded QR code
    private Object file(Backend.Call call) throws Exception {
        byte[] content = files.get(call.path);
        if (content == null) {
            for (JSONObject qrCode : backend.rows("qrCodes")) {
                if (qrCode.getString("qrCodeDownloadUrl").equals(FILES + call.path)) {
                    return GoldArea.image(call.path);
                }
            }
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(content));
    }

    // storeapp/getOrderMember: the signed-in store's order salesman ({} if it has none)
    private Object orderMember(Backend.Call call) {
        JSONObject account = backend.account(call);
        if (account == null) {
            return Backend.error("10010", "登录已过期，请重新登录");
        }
        for (JSONObject member : backend.rows("orderMembers")) {
            if (member.getIntValue("storeId") == account.getIntValue("storeId")) {
                return member;
            }
        }
        return new JSONObject();
    }
}
