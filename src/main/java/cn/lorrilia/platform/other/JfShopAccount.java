/*
 * Lombok @Data bean holding three BigDecimal amounts, total, use and surplus, all set together by
 * the constructor.
 */
package cn.lorrilia.platform.other;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class JfShopAccount {
    private BigDecimal total;
    private BigDecimal use;
    private BigDecimal surplus;

    public JfShopAccount(BigDecimal total, BigDecimal use, BigDecimal surplus) {
        this.total = total;
        this.use = use;
        this.surplus = surplus;
    }
}
