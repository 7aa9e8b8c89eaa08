/*
 * Spring component that copies the ys4g.bsj.* and ys4g.ty.* domain, appId and secret properties
 * into the two Ys4GEnum constants once injection is done.
 */
package cn.lorrilia.platform.ty;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 启动时把 ys4g.* 配置(博实结、天喻 4G 云音箱的地址和凭证)写入 Ys4GEnum。
 */
@Component
public class Ys4GConfig {

    @Value("${ys4g.bsj.domain}")
    private String bsjDomain;
    @Value("${ys4g.bsj.appId}")
    private String bsjAppId;
    @Value("${ys4g.bsj.secret}")
    private String bsjSecret;

    @Value("${ys4g.ty.domain}")
    private String tyDomain;
    @Value("${ys4g.ty.appId}")
    private String tyAppId;
    @Value("${ys4g.ty.secret}")
    private String tySecret;

    @PostConstruct
    public void init() {
        Ys4GEnum.BSJ_4G_YYS.init(bsjDomain, bsjAppId, bsjSecret);
        Ys4GEnum.TY_4G_YYS.init(tyDomain, tyAppId, tySecret);
    }
}
