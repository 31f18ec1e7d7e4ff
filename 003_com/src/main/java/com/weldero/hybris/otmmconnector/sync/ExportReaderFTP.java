/*
 * Reads an assignment's export folder from an FTP or FTPS server, checks that it holds
 * assetProperties.xml, lists its plain files, opens streams on them and, after a successful sync,
 * deletes the folder's entries and then the folder. isReady must run first: it builds and connects
 * the client, records the server's initial working directory and fills the folder and client
 * fields that every later method reads. Paths are built by absolutePath against that initial
 * directory. Directory changes made to list a folder are undone in finally blocks. clean attempts
 * a disconnect in every case, even when the successful cleanup throws.
 */
package com.weldero.hybris.otmmconnector.sync;

import com.weldero.hybris.otmmconnector.config.FtpConfig;
import com.weldero.hybris.otmmconnector.config.OtmmConfigRuntimeException;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.exceptions.ExportDirException;
import com.weldero.hybris.otmmconnector.exceptions.FtpException;
import com.weldero.hybris.otmmconnector.exceptions.IErrorMsgKey;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;
import com.weldero.hybris.otmmconnector.rendering.RenderingHandlerFactory;
import com.weldero.hybris.otmmconnector.util.ModelTypeHelper;
import com.weldero.hybris.otmmconnector.util.StopWatch;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;

/**
 * Reads exported media from a directory on a FTP/FTPS server.
 */
public class ExportReaderFTP extends AbstractExportDirectoryReader implements ExportReader {

	private static final Log LOG = LogFactory.getLog(ExportReaderFTP.class);

	/**
	 * Argument of the OPTS command sent by sendOtpsUtf8On once the connection is set up.
	 */
	private static final String UTF_8_ON_ARGS = "UTF8 ON";

	private static final String OPTS = "OPTS";

	/**
	 * Holds only a name, taken from the assignment's sync directory in isReady, not a server
	 * listing; stays null until isReady reaches that step, which cleanSuccessful checks for.
	 */
	private FTPFile ftpExportFolder;

	/**
	 * Client shared by every operation after isReady; it is null before that, and cleanAlways
	 * checks for null.
	 */
	private FTPClient ftpClient;

	/**
	 * Server directory reported right after login; absolutePath resolves every path against it,
	 * and listings change back to it afterwards.
	 */
	private String initialWorkingDirectory;

	public ExportReaderFTP(final OtmmAssignmentStatusModel assignmentJob,
	        final OtmmConnectorConfiguration otmmConnectorConfig, final RenderingHandlerFactory renderingHandlerFactory,
	        final ModelTypeHelper modelTypeHelper) {
		super(assignmentJob, otmmConnectorConfig, renderingHandlerFactory, modelTypeHelper);
	}

	/**
	 * @throws OtmmConfigRuntimeException
	 *             if connecting to FTP server fails, (see
	 *             {@link #checkFiles(FTPClient, FTPFile)})
	 */
	@Override
	public boolean isReady() {

		// Folder name relative to the initial working directory, e.g. "job1".
		final String folderName = assignmentJob.getOtmmSyncDir();

		final boolean isReady;

		// The client is not yet connected; ftpConnect connects, logs in, protects the data channel
		// for FTPS, enters passive mode and sets binary type, in that order.
		final FTPClient ftp = createFtpClient();
		ftpConnect(ftp);

		// Must be set before checkFiles, because absolutePath reads this field to build the folder
		// path.
		initialWorkingDirectory = getWorkingDirectory(ftp);

		// A bare FTPFile used only to carry the folder name; no server lookup happens here.
		final FTPFile ftpFolder = new FTPFile();
		ftpFolder.setName(folderName);
		ftpExportFolder = ftpFolder;

		// Stored before checkFiles because changeDirectory and listExportedFtpFiles use the field,
		// not the local variable.
		ftpClient = ftp;

		// Throws if the folder can't be entered or listed, lacks assetProperties.xml or fails
		// checkFileCount, so this method returns true whenever it returns at all.
		checkFiles(ftp, ftpFolder);
		isReady = true;

		return isReady;
	}

	/**
	 * Sends PWD; an IOException becomes an FtpException, and the server's reply is logged only at
	 * debug level.
	 */
	private String getWorkingDirectory(final FTPClient ftp) {
		String workingDirectory = null;
		try {
			workingDirectory = ftp.printWorkingDirectory();

			if (LOG.isDebugEnabled()) {
				LOG.debug(new StringBuilder("Working Directory = ").append(workingDirectory)
				        .toString());
			}
		} catch (final IOException e) {
			final IErrorMsgKey errorKey = ErrorKey.FtpGetWorkingDirectoryFailed;
			LOG.error(errorKey.getDefaultMessage(), e);
			throw new FtpException(errorKey, e);
		}
		if (LOG.isDebugEnabled()) {
			final int replyCode = ftp.getReplyCode();
			final String replyString = ftp.getReplyString();
			LOG.debug(new StringBuilder().append(replyCode).append(": ").append(replyString)
			        .toString());
		}
		return workingDirectory;
	}

	/**
	 * @see com.weldero.hybris.otmmconnector.sync.ExportReader#readAssets()
	 */
	@Override
	public List<ExportedAssetFile> readAssets() {

		if (LOG.isTraceEnabled()) {
			LOG.trace("readAssets()ENTER");
		}
		// Bare file names of the export folder, not paths; they are handed to the inherited
		// readAssets(List).
		final List<String> locationAssetFileNames = readFromFTP();
		return readAssets(locationAssetFileNames);
	}

	/**
	 * Fetches the List of files from the provided folder Name in FTP server
	 * 
	 * @return List<String> the files present in provided folder Name.
	 */

	private List<String> readFromFTP() {

		if (LOG.isTraceEnabled()) {
			LOG.trace("readFromFTP():ENTER");
		}
		if (LOG.isDebugEnabled()) {
			LOG.debug(new StringBuilder("readFromFTP():Fetching files inside Folder Name = ")
			        .append(ftpExportFolder.getName()).toString());
		}

		// E.g. initial directory "/home/u" and folder "job1" give "/home/u/job1".
		changeDirectory(absolutePath(ftpExportFolder.getName()));

		List<String> assetFileNames;
		try {
			final FTPFile[] ftpFiles = listExportedFtpFiles();

			assetFileNames = new ArrayList<String>();
			for (final FTPFile file : ftpFiles) {
				// Directories and other non-file entries are left out of the result.
				if (file.isFile()) {
					assetFileNames.add(file.getName());
				}
			}
		} finally {
			// Restores the initial directory even when listing throws; if the restore throws too,
			// its exception replaces the listing's.
			changeDirectory(initialWorkingDirectory);
		}

		if (LOG.isTraceEnabled()) {
			LOG.trace("readFromFTP():LEAVE");
		}
		return assetFileNames;
	}

	/**
	 * @param directoryPath
	 * @throws FtpException
	 *             if change directory failed
	 */
	private void changeDirectory(final String directoryPath) {

		final boolean wasSuccessfull;

		try {
			// A negative server reply gives false rather than an exception, so both outcomes are
			// handled below.
			wasSuccessfull = ftpClient.changeWorkingDirectory(directoryPath);

		} catch (final IOException e) {

			final IErrorMsgKey errorKey = ErrorKey.FtpDirectoryChangeFailed;
			LOG.error(errorKey.getDefaultMessage(directoryPath), e);
			throw new FtpException(errorKey, e, directoryPath);
		}

		// Both failure forms use the FtpDirectoryChangeFailed key; only the IOException form
		// carries a cause.
		if (!wasSuccessfull) {

			final int replyCode = ftpClient.getReplyCode();
			final String replyMesage = ftpClient.getReplyString();
			LOG.error(new StringBuilder().append(replyCode).append(": ").append(replyMesage)
			        .toString());

			final IErrorMsgKey errorKey = ErrorKey.FtpDirectoryChangeFailed;
			LOG.error(errorKey.getDefaultMessage(directoryPath));
			throw new FtpException(errorKey, directoryPath);
		}
	}

	/**
	 * @return the files of the current working directory
	 */
	private FTPFile[] listExportedFtpFiles() {
		if (LOG.isTraceEnabled()) {
			LOG.trace("listExportedFtpFiles():ENTER");
		}

		FTPFile[] ftpFiles = new FTPFile[0];

		try {
			// Lists the current working directory, so callers must change into the export folder
			// first.
			ftpFiles = ftpClient.listFiles();
			if (LOG.isDebugEnabled()) {
				// The directory is fetched only at debug level, since it costs an extra PWD round
				// trip.
				final String cwd = currentWorkingDirectoryForLogging();
				LOG.debug(new StringBuilder("listExportedFtpFiles():File count Inside folder = ").append(cwd)
				        .append(" is ").append(ftpFiles.length).toString());
			}
			return ftpFiles;
		} catch (final IOException e) {
			final IErrorMsgKey errorKey = ErrorKey.FtpListFilesFailed;
			final String cwd = currentWorkingDirectoryForLogging();
			LOG.error(errorKey.getDefaultMessage(cwd), e);
			throw new FtpException(errorKey, e, cwd);
		}
	}

    /**
     * @return the current working directory, or "." if it can't be retrieved
     */
    private String currentWorkingDirectoryForLogging() {
        String cwd;
        try {
            cwd = ftpClient.printWorkingDirectory();
        } catch (final IOException e) {
        	LOG.debug(new StringBuilder("Failed to retrieve current Working directory: ")
        	        .append(e).toString());
            cwd = ".";
        }
        return cwd;
    }

	/**
	 * @see com.weldero.hybris.otmmconnector.sync.ExportReader#clean(boolean)
	 */
	@Override
	public void clean(final boolean isSuccessful) {
		if (LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder("clean(boolean) isSuccessful = ")
			        .append(isSuccessful).toString());
		}
		// The finally block attempts a disconnect even when cleanSuccessful throws; that exception
		// then propagates.
		try {
			if (isSuccessful) {
				cleanSuccessful();
			}
		} finally {
			cleanAlways();
		}
	}

	/**
	 * Catches any Exception, so a failed disconnect inside the finally block never replaces an
	 * exception from cleanSuccessful.
	 */
	private void cleanAlways() {
		try {
			if (null != ftpClient) {
				ftpClient.disconnect();
			}
		} catch (final Exception e) {
			LOG.debug(new StringBuilder("Failed to disconnect from FTP: ").append(e.getMessage())
					.toString());
		}
	}

	private void cleanSuccessful() {

		if (LOG.isTraceEnabled()) {
			LOG.trace("cleanSuccessful()");
		}
		final StopWatch cleanFtpWatch = StopWatch.start("cleanFTP");

		// Null when isReady never got as far as setting the folder; then nothing is deleted, but
		// the stopwatch still logs.
		if (null != this.ftpExportFolder) {

			changeDirectory(absolutePath(ftpExportFolder.getName()));

			// Entries are deleted by bare name, which resolves against the export folder as the
			// current directory.
			final FTPFile[] ftpFiles = listExportedFtpFiles();
			for (final FTPFile file : ftpFiles) {
				delete(file);
			}

			// Moves out of the folder so it is no longer the working directory when it is removed;
			// the remove itself uses an absolute path.
			changeToParent();

			final String exportFolderPath = absolutePath(ftpExportFolder.getName());
			removeDirectory(exportFolderPath);
		}
		cleanFtpWatch.stopAndLog();
	}

	/**
	 * Sends RMD with the absolute folder path; a false reply and an IOException are treated
	 * differently.
	 */
	private void removeDirectory(final String exportFolderPath) {
		try {

			if (LOG.isDebugEnabled()) {
				LOG.debug(new StringBuilder("Deleting FTP folder ")
				        .append(exportFolderPath).toString());
			}
			// The assignment has already succeeded, so a folder the server keeps is only logged.
			if (!ftpClient.removeDirectory(exportFolderPath)) {
				LOG.error(ErrorKey.FtpDeleteDirFailed.getDefaultMessage(exportFolderPath));
			}
		} catch (final IOException e) {
			// Unlike a false reply, a transport error aborts the cleanup with an FtpException.
			final IErrorMsgKey errorKey = ErrorKey.FtpDeleteDirFailed;
			LOG.error(errorKey.getDefaultMessage(exportFolderPath));
			throw new FtpException(errorKey, e, exportFolderPath);
		}
	}

	/**
	 * Change directory to parent.
	 */
	private void changeToParent() {
		try {
			ftpClient.changeToParentDirectory();

		} catch (final IOException e) {
			// The directory named in the error is whatever the server reports as current, or "."
			// if that fails as well.
			final String cwd = currentWorkingDirectoryForLogging();
			final IErrorMsgKey errorKey = ErrorKey.FtpDirectoryChangeFailed;
			LOG.error(errorKey.getDefaultMessage(cwd), e);
			throw new FtpException(errorKey, e, cwd);
		}
	}

	/**
	 * Deletes by bare name, so it only reaches the intended file while the export folder is the
	 * working directory, as cleanSuccessful arranges.
	 */
	private void delete(final FTPFile file) {
		try {
			if (LOG.isDebugEnabled()) {
				LOG.debug(new StringBuilder("Deleting FTP file ")
				        .append(file.getName()).toString());
			}
			ftpClient.deleteFile(file.getName());

		} catch (final IOException e) {
			final String fileName = (null != file) ? file.getName() : "(null)";
			final IErrorMsgKey errorKey = ErrorKey.FtpDeleteFileFailed;
			LOG.error(errorKey.getDefaultMessage(fileName), e);
			throw new FtpException(errorKey, e, fileName);
		}
	}

	/**
	 * @param ftp
	 * @param folder
	 * @throws ExportDirException
	 *             if the folder contains no asset properties file
	 */
	private void checkFiles(final FTPClient ftp, final FTPFile folder) {

		// A failed change throws before the try, so the finally restore is not reached and the
		// working directory is unchanged.
		changeDirectory(absolutePath(folder.getName()));

		try {
			final FTPFile[] ftpFiles = listExportedFtpFiles();
			final int fileCount = ftpFiles.length;
			LOG.debug(new StringBuilder("checkFiles(FTPClient, FTPFile,int):File count Inside folder = ")
			        .append(folder.getName()).append(" is ").append(fileCount).toString());

			// Requires an entry named exactly assetProperties.xml, case-sensitive.
			final boolean containsAssetProperties = containsAssetProperties(ftpFiles);
			if (!containsAssetProperties) {
				final String exportDir = assignmentJob.getOtmmSyncDir();
				final ErrorKey errorKey = ErrorKey.ExportAssetPropertiesMissing;
				final String message = errorKey.getDefaultMessage(exportDir);
				LOG.error(message);
				throw new ExportDirException(errorKey, exportDir);
			}
			// The count passed on includes every listed entry, directories included.
			checkFileCount(fileCount);
		} finally {

			try {
				// A failed restore is logged and swallowed, so it can't replace the
				// ExportDirException or a count failure.
				changeDirectory(initialWorkingDirectory);
			} catch (final Exception e) {
				LOG.error("checkFiles(FTPClient, FTPFile,int):", e);
			}
		}
	}

	/**
	 * Resolves the given path against the initial working directory.
	 */
	private String absolutePath(final String relativePath) {
		// No normalisation: "/" plus "job1" gives "/job1", "/home/u" plus "job1" gives
		// "/home/u/job1", and a relativePath that starts with "/" yields a double slash.
		String absolutePath = initialWorkingDirectory;
		if (!initialWorkingDirectory.endsWith("/")) {
			absolutePath = new StringBuilder(absolutePath).append("/").toString();
		}
		absolutePath = new StringBuilder(absolutePath).append(relativePath).toString();

		return absolutePath;
	}

	/**
	 * True if any entry has the exact name assetProperties.xml; an empty listing gives false.
	 */
	private boolean containsAssetProperties(final FTPFile[] ftpFiles) {
		boolean containsAssetProperties = false;

		for (final FTPFile file : ftpFiles) {
			final String name = file.getName();
			if ("assetProperties.xml".equals(name)) {
				containsAssetProperties = true;
			} else if (LOG.isDebugEnabled()) {
				LOG.debug(MessageFormat.format("FTP folder {0} currently contains no file named {1}.",
				        assignmentJob.getOtmmSyncDir(), "assetProperties.xml"));
			}
		}
		return containsAssetProperties;
	}

	/**
	 * @throws OtmmConfigRuntimeException
	 *             (with errorKey ErrorKey.UnknownSecurityProtocolAlg or
	 *             ErrorKey.TrustManagerInitFailed) if FTPS client creation
	 *             failed
	 */
	private FTPClient createFtpClient() {
		// Builds an FTPSClient when the configuration is secure and a plain FTPClient otherwise,
		// then sets the control encoding; the client is returned unconnected.
		final FtpConfig ftpConfig = otmmConnectorConfig.getFtpConfiguration();
		FTPClient ftp = null;
		if (ftpConfig.isSecure()) {
			final String securityProtocol = ftpConfig.getSecurityProtocol();
			try {
				ftp = new FTPSClient(securityProtocol);
			} catch (final Exception e) {
				// An unknown protocol becomes a configuration error; other runtime exceptions are
				// rethrown unchanged.
				if (e instanceof NoSuchAlgorithmException) {
					final IErrorMsgKey errorKey = ErrorKey.UnknownSecurityProtocolAlg;
					LOG.error(errorKey.getDefaultMessage(securityProtocol), e);
					throw new OtmmConfigRuntimeException(errorKey, e, securityProtocol);
				} else if (e instanceof RuntimeException) {
					throw (RuntimeException) e;
				}
				// can't happen
			}

			// use keystore from system property to initialize
			// FTPSClients TrustManager if set
			final String keyStore = System.getProperty("javax.net.ssl.keyStore");
			final String keyPasswd = System.getProperty("javax.net.ssl.keyStorePassword");
			// When the property is unset or empty, the FTPSClient keeps its default trust manager.
			if (keyStore != null && !keyStore.isEmpty()) {
				try {
					final TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
					final KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
					FileInputStream fis = null;
					try {
						// load keystore
						fis = new FileInputStream(keyStore);
						// The keystore is opened with the password from the matching system
						// property; the finally block closes the file even if loading fails.
						ks.load(fis, keyPasswd.toCharArray());
					} finally {
						if (fis != null) {
							fis.close();
						}
					}
					// Certificates in the keystore named by the keyStore property become the
					// trusted ones for the TLS handshake.
					tmf.init(ks);

					final TrustManager[] tms = tmf.getTrustManagers();
					// Only the first trust manager from the factory is installed.
					if (tms.length > 0) {
						((FTPSClient) ftp).setTrustManager(tms[0]);
					}
				} catch (final Exception e) {
					// Any failure while loading the keystore or building the factory becomes a
					// TrustManagerInitFailed configuration error.
					final IErrorMsgKey errorKey = ErrorKey.TrustManagerInitFailed;
					LOG.error(errorKey.getDefaultMessage(e.getMessage()), e);
					throw new OtmmConfigRuntimeException(errorKey, e, e.getMessage());
				}
			}
            LOG.debug(new StringBuilder("createFtpClient():Uses FTPS TrustManager implementation: ").append(((FTPSClient)ftp).getTrustManager()).toString());

		} else {
			ftp = new FTPClient();
		}

		final String controlEncoding = ftpConfig.getControlEncoding();
		// A configured encoding is used as given; otherwise the client may switch to UTF-8 when
		// the server announces support for it.
		if (StringUtils.isNotBlank(controlEncoding)) {
			ftp.setControlEncoding(controlEncoding);
		} else {
			ftp.setAutodetectUTF8(true);
		}

		return ftp;
	}

	/**
	 * @param ftp
	 * @throws FtpException
	 *             if setting binary file type failed
	 */
	private void applyBinaryFileTransfer(final FTPClient ftp) {
		// Sends TYPE I; both an IOException and a false result raise FtpSetBinaryTypeFailed.
		boolean fileTypeIsSet;
		try {
			fileTypeIsSet = ftp.setFileType(FTP.BINARY_FILE_TYPE);
		} catch (final IOException e) {
			final ErrorKey errorKey = ErrorKey.FtpSetBinaryTypeFailed;
			final String message = errorKey.getDefaultMessage(e.getMessage());
			LOG.error(message, e);
			throw new FtpException(errorKey, e, e.getMessage());
		}
		if (!fileTypeIsSet) {
			final ErrorKey errorKey = ErrorKey.FtpSetBinaryTypeFailed;
			final String message = errorKey.getDefaultMessage("setFileType returned false");
			LOG.error(message);
			throw new FtpException(errorKey, message);
		}
	}

	/**
	 * @param ftp
	 * @throws OtmmConfigRuntimeException
	 *             (with errorKey ErrorKey.FtpConnectFailed) if initial connect
	 *             to ftp server failed.
	 * @throws FtpException
	 *             if {@link #login(FTPClient, FtpConfig)} or setting the
	 *             binary file type failed.
	 */
	private void ftpConnect(final FTPClient ftp) {
		// A connect failure is a configuration error; a login or binary-type failure is an
		// FtpException; the data-channel setup for FTPS fails as a configuration error again.
		final FtpConfig ftpConfig = otmmConnectorConfig.getFtpConfiguration();
		final Integer port = ftpConfig.getPort();
		final String host = ftpConfig.getHost();

		try {
			// Without a configured port the client's default port is used.
			if (port != null) {
				ftp.connect(host, port);
			} else {
				ftp.connect(host);
			}
		} catch (final IOException e) {
			final String protocol = ftpConfig.getRemoteProtocol();
			final IErrorMsgKey errorKey = ErrorKey.FtpConnectFailed;
			// The same arguments fill both the logged message and the exception.
			final Object[] args = { protocol, host, port, e.getMessage() };
			LOG.error(errorKey.getDefaultMessage(args), e);
			throw new OtmmConfigRuntimeException(errorKey, e, args);
		}

		try {
			// On a login failure the connection is closed before the exception is rethrown, so no
			// half-open session is left.
			login(ftp, ftpConfig);
		} catch (final RuntimeException e) {
			disconnectQuietly(ftp);
			throw e;
		}

		if (ftp instanceof FTPSClient) {
			try {
				// Protects the data channel too, so listings and downloads are encrypted.
				((FTPSClient) ftp).execPBSZ(0);
				((FTPSClient) ftp).execPROT("P");
			} catch (final IOException e) {
				disconnectQuietly(ftp);
				final String protocol = ftpConfig.getRemoteProtocol();
				final IErrorMsgKey errorKey = ErrorKey.FtpConnectFailed;
				final Object[] args = { protocol, host, port, e.getMessage() };
				LOG.error(errorKey.getDefaultMessage(args), e);
				throw new OtmmConfigRuntimeException(errorKey, e, args);
			}
		}

		// Only sets client-side state; it applies to later data connections such as listings and
		// downloads.
		ftp.enterLocalPassiveMode();

		applyBinaryFileTransfer(ftp);

		// Sent last, and optional: its outcome never stops the connection.
		sendOtpsUtf8On(ftp);
	}

	/**
	 * Tries executing OPTS UTF8 ON, fails quietly.
	 * 
	 * @param ftp
	 */
	private void sendOtpsUtf8On(final FTPClient ftp) {
		// The reply code is only logged, and an IOException is swallowed, so a server without this
		// option still connects.
		try {
			final int result = ftp.sendCommand(OPTS, UTF_8_ON_ARGS);
			if (LOG.isDebugEnabled()) {
				final String message = MessageFormat.format("Result of command \"{0} {1}\": {2}", OPTS, UTF_8_ON_ARGS, result);
				LOG.debug(message);
			}
		} catch (final IOException e) {
			if (LOG.isDebugEnabled()) {
				final String message = MessageFormat.format("Command \"{0} {1}\" failed: {2}", OPTS, UTF_8_ON_ARGS, e.getMessage());
				LOG.debug(message);
			}
		}
	}

	/**
	 * Logs in at the provided ftp server with the configured credentials.
	 * 
	 * @param ftpClient
	 * @param ftpConfig
	 * @throws FtpException
	 *             (with errorKey ErrorKey.FtpLoginFailed) if login failed,
	 *             ftpClient.login(user, userPassword) threw an
	 *             IOException, returned false or the server replied with
	 *             negative result
	 */
	private void login(final FTPClient ftpClient, final FtpConfig ftpConfig) {
		// All three failure forms use FtpLoginFailed; only the negative-reply path disconnects
		// here, the others rely on the caller's catch.
		final String user = ftpConfig.getUserName();
		final String password = ftpConfig.getPassword();
		boolean loginSuccessful = false;
		try {
			loginSuccessful = ftpClient.login(user, password);
		} catch (final IOException e) {
			final IErrorMsgKey errorKey = ErrorKey.FtpLoginFailed;
			LOG.error(errorKey.getDefaultMessage(user));
			throw new FtpException(errorKey, e, user);
		}

		if (!loginSuccessful) {
			final IErrorMsgKey errorKey = ErrorKey.FtpLoginFailed;
			LOG.error(errorKey.getDefaultMessage(user));
			throw new FtpException(errorKey, user);
		}

		// Checks the reply code of the login exchange.
		final int reply = ftpClient.getReplyCode();
		if (!FTPReply.isPositiveCompletion(reply)) {
			disconnectQuietly(ftpClient);

			final IErrorMsgKey errorKey = ErrorKey.FtpLoginFailed;
			LOG.error(errorKey.getDefaultMessage(user));
			throw new FtpException(errorKey, user);
		}
	}

	/**
	 * Disconnects from ftp client, logs exception
	 * 
	 * @param ftp
	 */
	private void disconnectQuietly(final FTPClient ftp) {
		// Only an IOException is caught and logged; runtime exceptions still propagate.
		try {
			ftp.disconnect();
		} catch (final IOException e) {
			LOG.debug(new StringBuilder("FTP disconnect failed: ").append(e).toString());
		}
	}

	@Override
	public InputStream openStream(final String fileName) throws IOException {
		// E.g. "img.jpg" with initial directory "/home/u" and folder "job1" resolves to
		// "/home/u/job1/img.jpg".
		final String ftpFilePath = createFtpFilePath(fileName);
		return openFtpStream(ftpFilePath);
	}

	/**
	 * @return the absolute path of the given file inside the export folder
	 */
	private String createFtpFilePath(final String fileName) {
		// Reads ftpExportFolder, so isReady must have run before this.
		final String ftpFilePath = absolutePath(new StringBuilder(ftpExportFolder.getName()).append("/")
		        .append(fileName).toString());
		return ftpFilePath;
	}

	@Override
	public InputStream openAssetPropertiesStream() throws IOException {
		final String ftpFilePath = createFtpFilePath("assetProperties.xml");
		return openFtpStream(ftpFilePath);
	}

	/**
	 * @param ftpFilePath
	 * @return FtpClientInputStream with the configured buffer size
	 * @throws IOException
	 *             if opening the stream failed
	 */
	private InputStream openFtpStream(final String ftpFilePath) throws IOException {
		final int bufferSize = otmmConnectorConfig.getFtpBufferSize();
		// The stream gets the shared client, the absolute path and the configured buffer size.
		return new FtpClientInputStream(ftpClient, ftpFilePath, bufferSize);
	}

}
