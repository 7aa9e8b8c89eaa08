/*
 * Builds and sends a multipart email that carries one Excel workbook as an attachment. The
 * workbook is written fully into memory, wrapped as a byte resource and attached under a
 * Base64-encoded file name. The sender identity comes from the configured nickname and username.
 * The mail sender arrives by setter injection and must be set before sendEmail runs.
 */
package cn.lorrilia.platform.service;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import org.apache.commons.compress.utils.IOUtils;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.mail.MailPreparationException;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Component;

/**
 * 邮件发送服务
 */
@Component
public class EmailService {
    private static final Logger log = LoggerFactory.getLogger(EmailService.class);

    @Value("${spring.mail.nickname}")
    private String nickname;//邮件发件人

    @Value("${spring.mail.username}")
    private String username;

    private JavaMailSender mailSender;


    public EmailService() {
        // Sets a JVM-wide JavaMail property so that long MIME parameters, such as the encoded
        // attachment file name, stay whole rather than being split into RFC 2231 continuation
        // segments; it affects every message built in the process.
        System.setProperty("mail.mime.splitlongparameters","false");
    }

    /**
     * 发送邮件
     *
     * @param tos          TO收件人
     * @param ccs          CC收件人
     * @param title        邮件题目
     * @param content      邮件内容
     * @param workBook     附件文件
     * @param workBookName 附件文件名
     */
    public void sendEmail(String[] tos, String[] ccs, String title, String content, XSSFWorkbook workBook, String workBookName) {
        MimeMessage mimeMessage = mailSender.createMimeMessage();
        try {
            // Multipart mode is needed for addAttachment below to work; utf-8 applies to the
            // subject and body text.
            MimeMessageHelper mimeMessageHelper = new MimeMessageHelper(mimeMessage, true, "utf-8");
            mimeMessageHelper.setTo(tos);
            if (ccs != null) {
                mimeMessageHelper.setCc(ccs);
            }
            // Produces the form nickname<username>, a display name followed by the sending
            // account.
            mimeMessageHelper.setFrom(nickname+"<" + username+">");
            mimeMessageHelper.setSubject(title);
            mimeMessageHelper.setText(content);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            workBook.write(out);
            byte[] bookByteArr = out.toByteArray();
            InputStream in = new ByteArrayInputStream(bookByteArr);
            // Base64 RFC 2047 encoding lets non-ASCII characters in the file name pass through
            // mail headers.
            String newFileName = MimeUtility.encodeWord(workBookName, "utf-8", "B");
            mimeMessageHelper.addAttachment(newFileName, new ByteArrayResource(IOUtils.toByteArray(in), "application/vnd.ms-excel;charset=UTF-8"));
        } catch (IOException | MessagingException e) {
            log.error("邮件发送失败");
            e.printStackTrace();
            // A failure while preparing the message is logged and rethrown as a runtime
            // MailPreparationException, so nothing is sent.
            throw new MailPreparationException("邮件发送失败", e);
        }

        // Sending sits outside the try block, so delivery errors from the sender reach the caller
        // unwrapped.
        mailSender.send(mimeMessage);
    }

    /**
     * 注入邮件发送client
     *
     * @param mailSender
     */
    @Autowired
    public void setMailSender(JavaMailSender mailSender) {
        this.mailSender = mailSender;
    }
}
