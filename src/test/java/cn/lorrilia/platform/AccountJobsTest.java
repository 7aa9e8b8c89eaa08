package cn.lorrilia.platform;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpHeaders;

class AccountJobsTest extends JobTestSupport {

    @Test
    void registerAndLogin() {
        String phone = newPhone();
        HttpHeaders h = newUser(phone);
        assertThat(h.getFirst("token")).isNotBlank();
    }
}
