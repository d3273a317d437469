/*
 * Login profile filled by SdkRequest from the backend data object, which is kept verbatim in
 * rawJson.
 */
package sdk.core.internal.module.auth.api;

/**
 * @Description 登录用户信息，rawJson 为后台返回的原始数据
 */
public class UserInfo {

    public String openId;
    public String unionId;
    public String nickname;
    public String sex;
    public String country;
    public String province;
    public String city;
    public String headImgUrl;
    public String rawJson;
}
