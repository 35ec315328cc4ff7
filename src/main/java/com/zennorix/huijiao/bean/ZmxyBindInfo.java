package com.zennorix.huijiao.bean;

/**
 * The Zhima credit binding of a user: whether it is bound, and the real name, phone and Alipay
 * account it was bound with.
 */
public class ZmxyBindInfo {
    private boolean zmxyBinded;
    private String name;
    private String phone;
    private String alipayAccount;

    public boolean isZmxyBinded() {
        return zmxyBinded;
    }

    public void setZmxyBinded(boolean zmxyBinded) {
        this.zmxyBinded = zmxyBinded;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }
}
