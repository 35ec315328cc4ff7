/*
 * Message shapes for a credit-authorization call. CreditAuthReq carries identity and account
 * fields and turns itself into JSON through fastjson's toJSONString in toString. CreditAuthResp
 * wraps a code, a message and a CreditAuthData. The authUrl setter of CreditAuthData stores the
 * raw string and also parses it as JSON into an AuthUrl, so the string is expected to hold a JSON
 * object. getAuthData returns that parsed form. AuthUrl is a plain bean of open-API parameters,
 * including sign, nonce, order number, faceId and SDK result fields.
 */
package com.zennorix.huijiao.purse.interactor.yyturnover.protocol;

import com.alibaba.fastjson.JSON;
import com.zennorix.huijiao.utils.JsonUtil;

public class CreditAuth {
    public static class CreditAuthReq extends TurnoverProtocolBase.Req {
        public String chId;
        public String name;
        /**
         * appId starts at 18 and is not set by the constructor; because the field is public, a
         * caller can still change it before serializing.
         */
        public int appId = 18;
        public String cid;
        public String returnUrl;
        public String phone;
        public String alipayAccount;
        public int uid;

        /**
         * The parameter order (name, phone, uid, alipayAccount, returnUrl, cid, chId) differs from
         * the field order. Five of the parameters are Strings, so swapped arguments still compile
         * and go out in the wrong fields.
         */
        public CreditAuthReq(String name,String phone,int uid,String alipayAccount,String returnUrl,String cid,String chId) {
            this.name = name;
            this.phone = phone;
            this.uid = uid;
            this.alipayAccount = alipayAccount;
            this.returnUrl = returnUrl;
            this.cid = cid;
            this.chId = chId;
        }

        @Override
        public String toString() {
            // fastjson serializes the public fields, so the JSON holds every value above,
            // including the default appId.
            return JSON.toJSONString(this);
        }

    }

    /**
     * The private fields with getters and setters let a bean-based JSON mapper fill this response.
     */
    public static class CreditAuthResp extends TurnoverProtocolBase.Resp {
        private int code;
        private String msg;
        private CreditAuthData data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public CreditAuthData getData() {
            return data;
        }

        public void setData(CreditAuthData data) {
            this.data = data;
        }
    }

    public static class CreditAuthData {
        private String authUrl;
        private String appOrderId;
        private String appId;
        /**
         * authData has no setter; it is only derived from the string passed to setAuthUrl.
         */
        private AuthUrl authData;

        public String getAuthUrl() {
            return authUrl;
        }

        public void setAuthUrl(String authUrl) {
            // Each call replaces authData with whatever JsonUtil.toObject returns for the new
            // string, so the parsed form and the raw string stay in step.
            AuthUrl authUrlResult = JsonUtil.toObject(authUrl, AuthUrl.class);
            authData = authUrlResult;
            // The raw string is kept too, so getAuthUrl returns exactly what was set.
            this.authUrl = authUrl;
        }

        public String getAppOrderId() {
            return appOrderId;
        }

        public void setAppOrderId(String appOrderId) {
            this.appOrderId = appOrderId;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public AuthUrl getAuthData() {
            return authData;
        }
    }


    public static class AuthUrl {
        private String clientIp;
        private String openApiUserId;
        private String openApiSign;
        private String openApiNonce;
        private String openApiAppId;
        private String openApiOrderNo;
        private String openApiAppVersion;
        private String faceId;
        private String sdkCode;
        private String sdkMsg;

        public String getOpenApiOrderNo() {
            return openApiOrderNo;
        }

        public void setOpenApiOrderNo(String openApiOrderNo) {
            this.openApiOrderNo = openApiOrderNo;
        }

        public String getOpenApiAppVersion() {
            return openApiAppVersion;
        }

        public void setOpenApiAppVersion(String openApiAppVersion) {
            this.openApiAppVersion = openApiAppVersion;
        }

        public String getOpenApiSign() {
            return openApiSign;
        }

        public void setOpenApiSign(String openApiSign) {
            this.openApiSign = openApiSign;
        }

        public String getOpenApiUserId() {
            return openApiUserId;
        }

        public void setOpenApiUserId(String openApiUserId) {
            this.openApiUserId = openApiUserId;
        }

        public String getOpenApiNonce() {
            return openApiNonce;
        }

        public void setOpenApiNonce(String openApiNonce) {
            this.openApiNonce = openApiNonce;
        }

        public String getClientIp() {
            return clientIp;
        }

        public void setClientIp(String clientIp) {
            this.clientIp = clientIp;
        }

        public String getOpenApiAppId() {
            return openApiAppId;
        }

        public void setOpenApiAppId(String openApiAppId) {
            this.openApiAppId = openApiAppId;
        }

        public String getFaceId() {
            return faceId;
        }

        public void setFaceId(String faceId) {
            this.faceId = faceId;
        }

        public String getSdkCode() {
            return sdkCode;
        }

        public void setSdkCode(String sdkCode) {
            this.sdkCode = sdkCode;
        }

        public String getSdkMsg() {
            return sdkMsg;
        }

        public void setSdkMsg(String sdkMsg) {
            this.sdkMsg = sdkMsg;
        }
    }
}
