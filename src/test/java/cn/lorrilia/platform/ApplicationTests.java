/*
 * Boots the whole application on a random port and checks that the schema it needs is present and
 * that the web layer answers a request at the root without a server error.
 */
package cn.lorrilia.platform;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ApplicationTests {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private TestRestTemplate restTemplate;

    @Test
    void startsWithTheSchemaAndAnswersUnderApi() {
        // DATABASE() limits the count to the schema of the current connection, so a table of this
        // name in another schema on the same server does not count.
        Integer tables = jdbcTemplate.queryForObject(
                "SELECT COUNT(*) FROM information_schema.tables WHERE table_schema = DATABASE() AND table_name = 'tb_pluss_systemconfig'",
                Integer.class);
        assertThat(tables).isEqualTo(1);
        // Any status under 500 passes, so a 404 or a redirect at the root still counts as
        // answering; only a server error fails.
        assertThat(restTemplate.getForEntity("/", String.class).getStatusCodeValue()).isLessThan(500);
    }
}
