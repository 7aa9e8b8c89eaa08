/*
 * Fetches one day's files from an FTP server with Commons Net, and unpacks gzip files on local
 * disk. downloadFiles runs a single session: connect, check the greeting and log in, switch to
 * passive binary mode, enter the remote directory, then copy each regular file whose name contains
 * the date string into localDir. The finally block logs out and disconnects on every path.
 * extractFile works independently on files already on disk.
 */
package cn.lorrilia.platform.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FTP 工具（commons-net）：按日期下载远程目录中的文件、解压 .gz 文件
 */
public class FtpUtils {

    private static final Logger logger = LoggerFactory.getLogger(FtpUtils.class);

    /**
     * 下载远程目录中文件名含 date 的所有文件到本地目录（被动模式、二进制传输）
     *
     * @param remoteDir 远程目录
     * @param date      文件名中的日期，如 yyyyMMdd
     * @param localDir  本地保存目录
     * @param host      FTP 主机
     * @param port      FTP 端口
     * @param userName  用户名
     * @param password  密码
     * @return 至少下载到一个文件且全部成功时返回 true
     */
    public static boolean downloadFiles(String remoteDir, String date, String localDir, String host, int port,
                                        String userName, String password) {
        FTPClient ftpClient = new FTPClient();
        // Set before connect so that file names in commands and listings are sent and read as
        // UTF-8.
        ftpClient.setControlEncoding("UTF-8");
        try {
            ftpClient.connect(host, port);
            // A negative greeting or a rejected login does not throw, so both the reply code and
            // login's boolean must be checked.
            if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode()) || !ftpClient.login(userName, password)) {
                logger.error("FTP连接或登录失败,host:{},port:{},reply:{}", host, port, ftpClient.getReplyString());
                return false;
            }
            // Passive mode is needed before listFiles and retrieveFile open data connections.
            // Binary type stops line-ending translation, which would corrupt .gz content.
            ftpClient.enterLocalPassiveMode();
            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
            if (!ftpClient.changeWorkingDirectory(remoteDir)) {
                logger.error("FTP目录不存在:{}", remoteDir);
                return false;
            }
            boolean found = false;
            for (FTPFile ftpFile : ftpClient.listFiles()) {
                // The match is a plain substring test anywhere in the name. Directories and other
                // non-file entries are skipped.
                if (!ftpFile.isFile() || !ftpFile.getName().contains(date)) {
                    continue;
                }
                found = true;
                // The local file is created or overwritten before the transfer starts. On the
                // first failed retrieve the method returns false at once, leaving that file behind
                // and skipping the remaining matches.
                try (OutputStream out = new FileOutputStream(new File(localDir, ftpFile.getName()))) {
                    if (!ftpClient.retrieveFile(ftpFile.getName(), out)) {
                        logger.error("FTP文件下载失败:{}", ftpFile.getName());
                        return false;
                    }
                }
                logger.info("FTP文件下载成功:{}", ftpFile.getName());
            }
            // Returns false when no name matched, the same value used for connection and transfer
            // failures.
            return found;
        } catch (IOException e) {
            logger.error("FTP下载异常,异常信息:{}", e.getMessage());
            return false;
        } finally {
            // Runs on every return path, including early login failures. Logout errors are only
            // logged, so they never replace the method's result.
            if (ftpClient.isConnected()) {
                try {
                    ftpClient.logout();
                    ftpClient.disconnect();
                } catch (IOException e) {
                    logger.error("FTP断开连接异常,异常信息:{}", e.getMessage());
                }
            }
        }
    }

    /**
     * 解压 gzip 文件
     *
     * @param gzFileName  目录中的 .gz 文件名
     * @param dir         文件所在目录，解压后的文件也放在这里
     * @param outFileName 解压后的文件名
     */
    public static void extractFile(String gzFileName, String dir, String outFileName) throws IOException {
        // Resources close in reverse order: output, then gzip stream, then file. An existing
        // output file is overwritten, and input that is not gzip fails with an IOException.
        try (InputStream fileIn = new FileInputStream(new File(dir, gzFileName));
             InputStream in = new GZIPInputStream(fileIn);
             OutputStream out = new FileOutputStream(new File(dir, outFileName))) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }
}
