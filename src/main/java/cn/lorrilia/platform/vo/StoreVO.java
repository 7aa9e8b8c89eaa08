/*
 * Carries one store's name with its consumption amount for the current day and its accumulated
 * total; the getters and setters only read and write these three fields.
 */
package cn.lorrilia.platform.vo;

public class StoreVO {
    private String storeName;  //门店名称
    /**
     * Both amounts are Double wrappers, so an unset amount is null rather than 0, and unboxing it
     * for arithmetic would throw.
     */
    private Double nowDayConsumeFee; //当日消费金额
    private Double sumConsumeFee; //累计消费金额

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public Double getNowDayConsumeFee() {
        return nowDayConsumeFee;
    }

    public void setNowDayConsumeFee(Double nowDayConsumeFee) {
        this.nowDayConsumeFee = nowDayConsumeFee;
    }

    public Double getSumConsumeFee() {
        return sumConsumeFee;
    }

    public void setSumConsumeFee(Double sumConsumeFee) {
        this.sumConsumeFee = sumConsumeFee;
    }
}
