// Stand-in for WeChat's OAuth sign-in (a service that is not rebuilt): the account comes from the device id.
package stub.signin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stands in for WeChat's OAuth sign-in (the app authorises through WeChat and receives the
 * user's openid and nickname), which is a service that is not rebuilt. The account is derived
 * from the device id, so one device always signs in as the same user.
 */
public class WechatSignIn {
    public final String openId;
    public final String nickName;

    private WechatSignIn(String deviceId) {
        String hash = UUID.nameUUIDFromBytes(deviceId.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        openId = "o" + hash;
        nickName = "微信用户" + hash.substring(hash.length() - 4);
    }

    /** Signs the device in; the result carries the openid and nickname. */
    public static WechatSignIn signIn(String deviceId) {
        return new WechatSignIn(deviceId);
    }
}
