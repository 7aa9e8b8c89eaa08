/*
 * Lombok holder for an audit outcome: a message, the next URI and a hint for that request.
 */
package cn.lorrilia.platform.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AuditResult {
    private String msg;
    private String nextUri;
    private String nextReqTip;
}
