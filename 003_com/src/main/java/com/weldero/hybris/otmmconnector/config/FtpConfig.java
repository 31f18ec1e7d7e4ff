/*
 * Carries FTP connection settings: protocol, host, ports for normal and export transfers,
 * credentials, security protocol and control encoding. All fields are set in the constructors and
 * only read afterwards. The copy constructor keeps every setting of another instance but puts in a
 * new user name and password.
 */
package com.weldero.hybris.otmmconnector.config;

public class FtpConfig {
    private String remoteProtocol;
    private Integer port;
    private String host;
    /**
     * Kept apart from port, so export transfers can use a different port on the same host.
     */
    private Integer exportPort;

    private String password;
    private String securityProtocol;
    private String userName;
    private String controlEncoding;

    public FtpConfig(final String remoteProtocol, final Integer port, final String hostName, final Integer exportFtpPort, final String userName, final String password,
                     final String securityProtocol, final String controlEncoding) {
        this.remoteProtocol = remoteProtocol;
        this.port = port;
        this.host = hostName;
        this.exportPort = exportFtpPort;
        this.userName = userName;
        this.password = password;
        this.securityProtocol = securityProtocol;
        this.controlEncoding = controlEncoding;
    }

    /**
     * For example, copying a config for host h and port 21 with new credentials gives host h and
     * port 21 under the new user name and password.
     */
    public FtpConfig(final FtpConfig other, final String userName, final String password){
        this(other.remoteProtocol, other.port, other.host, other.exportPort, userName, password, other.securityProtocol, other.controlEncoding);
    }

    public String getRemoteProtocol() {
        return remoteProtocol;
    }

    public Integer getPort() {
        return port;
    }

    public Integer getExportPort() {
        return exportPort;
    }

    public String getHost() {
        return host;
    }

    public String getPassword() {
        return password;
    }

    public String getSecurityProtocol() {
        return securityProtocol;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Compares with the exact, case-sensitive string FTPS; a null protocol or ftps in lower case
     * counts as not secure.
     */
    public boolean isSecure() {
        return "FTPS".equals(remoteProtocol);
    }

    public String getControlEncoding() {
        return controlEncoding;
    }
}
