/*
 * Mutable record for recharge reporting settings: a date limit string, type and statType ints, and
 * a list of rules, each pairing a total amount with a report count. Data moves only through public
 * fields or getters and setters; nothing here evaluates the rules.
 */
package com.q1.sdk.common.entity;

import java.util.List;

public class PayRechargeEntity {
    public String dateLimit;
    public int type;
    public int statType;
    /**
     * Null until setRules is called; getRules returns the stored list object itself, so a caller's
     * changes to it show up here.
     */
    public List<RulesBean> rules;

    /**
     * One rule row: payTotalDouble holds a double amount and numberOfReport an int count, both
     * zero until set.
     */
    public static class RulesBean {
        public double payTotalDouble;//充值总额
        public int numberOfReport;//上报次数

        public int getNumberOfReport() {
            return numberOfReport;
        }

        public double getPayTotalDouble() {
            return payTotalDouble;
        }

        public void setNumberOfReport(int numberOfReport) {
            this.numberOfReport = numberOfReport;
        }

        public void setPayTotalDouble(double payTotalDouble) {
            this.payTotalDouble = payTotalDouble;
        }

        @Override
        public String toString() {
            return "RulesBean{" +
                    "payTotalDouble=" + payTotalDouble +
                    ", numberOfReport=" + numberOfReport +
                    '}';
        }
    }


    public String getDateLimit() {
        return dateLimit;
    }

    public List<RulesBean> getRules() {
        return rules;
    }

    public int getStatType() {
        return statType;
    }

    public int getType() {
        return type;
    }

    public void setDateLimit(String dateLimit) {
        this.dateLimit = dateLimit;
    }

    public void setRules(List<RulesBean> rules) {
        this.rules = rules;
    }

    public void setStatType(int statType) {
        this.statType = statType;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves out statType, so two entities that differ only in statType print the same.
     */
    @Override
    public String toString() {
        return "PayRechargeEntity{" +
                "dateLimit=" + dateLimit +
                ", type=" + type +
                ", rules=" + rules +
                '}';
    }
}
