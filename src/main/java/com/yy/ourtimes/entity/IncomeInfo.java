/*
 * Holds one user's income summary in public fields and prints every field in toString for logging.
 * Amounts are kept as strings next to a separate unit string. The nested AccountType enum supplies
 * the byte codes that the numeric accountType field uses.
 */
package com.yy.ourtimes.entity;

import java.io.Serializable;

/**
 * Entity of income
 */

public class IncomeInfo implements Serializable {
    public long uid; /* long:用户 ID */
    public String incomeTotalCount;  /* string: 总收入 */
    public String incomeCountUnit;  /* string: 收入单位 */
    public String incomeCount;  /* string: 可提收入 */
    public String incomeDayCount;  /* string: 今日收入 */
    public String accountNum;   /* string: 账户号 */
    /**
     * This is a plain int, not the AccountType enum, so compare it with AccountType.getValue():
     * AliPay gives 2.
     */
    public int accountType;     /* int: 账户号类型 1:paypal 2:支付宝*/

    @Override
    public String toString() {
        return "IncomeInfo{" +
            "uid=" + uid +
            ", incomeTotalCount='" + incomeTotalCount + '\'' +
            ", incomeCountUnit='" + incomeCountUnit + '\'' +
            ", incomeCount='" + incomeCount + '\'' +
            ", incomeDayCount='" + incomeDayCount + '\'' +
            ", accountNum='" + accountNum + '\'' +
            ", accountType=" + accountType +
            '}';
    }

    public enum AccountType implements Serializable{

        /**
         * Each constant narrows its code to a byte in the constructor. The codes 1 and 2 fit
         * without loss.
         */
        PayPal(0x01), AliPay(0x02);

        byte value;

        AccountType(int value) {
            this.value = (byte) value;
        }

        public byte getValue() {
            return value;
        }
    }
}
