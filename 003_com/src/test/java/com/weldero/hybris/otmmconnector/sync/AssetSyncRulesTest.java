package com.weldero.hybris.otmmconnector.sync;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.weldero.hybris.otmmconnector.api.AssetMedia;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.dao.IntgDao;
import com.weldero.hybris.otmmconnector.exceptions.DirectSyncException;
import com.weldero.hybris.otmmconnector.facade.JobStatusResponseDTO;
import com.weldero.hybris.otmmconnector.facade.OTMMFacade;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;
import com.weldero.hybris.otmmconnector.service.ApiStatusReporter;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.servicelayer.model.ModelService;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.junit.Test;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Rules of the export sync: the FTP export folder removed where it was read, its asset properties read
 * with one completed transfer, a media collection
 * updated to a new asset version, a wait for the export that is interrupted.
 */
public class AssetSyncRulesTest
{
	@Test
	public void successfulReadRemovesTheExportFolderUnderTheLoginDirectory() throws Exception
	{
		final FTPClient ftp = mock(FTPClient.class);
		when(ftp.changeWorkingDirectory(anyString())).thenReturn(true);
		when(ftp.changeToParentDirectory()).thenReturn(true);
		when(ftp.listFiles()).thenReturn(new FTPFile[0]);

		ftpReader(ftp, null).clean(true);

		verify(ftp).removeDirectory("/home/otmm/exp1");
	}

	@Test
	public void assetPropertiesReadOverFtpCompleteTheirTransferOnce() throws Exception
	{
		final FTPClient ftp = mock(FTPClient.class);
		when(ftp.retrieveFileStream("/home/otmm/exp1/assetProperties.xml"))
				.thenReturn(new ByteArrayInputStream("<TEAMS_ASSET_FILE><ASSETS/></TEAMS_ASSET_FILE>".getBytes(StandardCharsets.UTF_8)));
		when(ftp.completePendingCommand()).thenReturn(true);
		final OtmmConnectorConfiguration config = mock(OtmmConnectorConfiguration.class);
		when(config.getFtpBufferSize()).thenReturn(1024);

		ftpReader(ftp, config).readAssetProperties();

		// the XML parser closes the stream, then the reader: a second completion waits for a reply the server never sends
		verify(ftp, times(1)).completePendingCommand();
	}

	@Test
	public void versionUpdateReplacesOnlyTheLatestVersionMediaOfTheAsset()
	{
		final ModelService modelService = mock(ModelService.class);
		final OtmmConnectorConfiguration config = mock(OtmmConnectorConfiguration.class);
		when(config.ignoreExclusiveLock()).thenReturn(true);
		final AssetToMediaCollectionHandler handler = new AssetToMediaCollectionHandler();
		ReflectionTestUtils.setField(handler, "modelService", modelService);
		ReflectionTestUtils.setField(handler, "otmmConnectorConfig", config);

		final ItemModel product = mock(ItemModel.class);
		final MediaModel plain = new MediaModel();
		final OpenTextMediaModel pinned = media("a", null);
		final OpenTextMediaModel latest = media("a", Boolean.TRUE);
		final OpenTextMediaModel newVersion = media("a", Boolean.TRUE);
		when(modelService.getAttributeValue(product, "gallery")).thenReturn(Arrays.asList(plain, pinned, latest));
		final AssetToAttributeContext context = mock(AssetToAttributeContext.class);
		when(context.getItem()).thenReturn(product);
		when(context.getImplicitAttributeId()).thenReturn("gallery");
		when(context.isVersionUpdate()).thenReturn(true);
		when(context.getOriginalAssetId()).thenReturn("a");
		when(context.getAssetMedias()).thenReturn(Collections.singletonList(new AssetMedia(newVersion, false, true)));

		handler.apply(context);

		verify(modelService).setAttributeValue(product, "gallery", Arrays.asList(plain, pinned, newVersion));
	}

	@Test(expected = DirectSyncException.class)
	public void interruptedWaitForTheExportFails()
	{
		final OtmmAssignmentStatusModel row = new OtmmAssignmentStatusModel();
		row.setOtmmJobId("j1");
		final ExportReader reader = mock(ExportReader.class);
		when(reader.getAssignmentJob()).thenReturn(row);
		final IntgDao intgDao = mock(IntgDao.class);
		when(intgDao.retrieveJobForFolder("f1")).thenReturn(row);
		final ExportReaderFactory factory = mock(ExportReaderFactory.class);
		when(factory.createExportReader(row)).thenReturn(reader);
		final OTMMFacade facade = mock(OTMMFacade.class);
		when(facade.retrieveJobStatus(any())).thenReturn(mock(JobStatusResponseDTO.class));
		final AssetSynchronizationImpl sync = new AssetSynchronizationImpl();
		ReflectionTestUtils.setField(sync, "intgDao", intgDao);
		ReflectionTestUtils.setField(sync, "exportReaderFactory", factory);
		ReflectionTestUtils.setField(sync, "oTMMFacade", facade);
		ReflectionTestUtils.setField(sync, "statusReporter", mock(ApiStatusReporter.class));

		Thread.currentThread().interrupt();
		try
		{
			sync.perform("f1");
		}
		finally
		{
			Thread.interrupted();
		}
	}

	/** A reader of the export folder exp1 below the login directory /home/otmm, connected with the client. */
	private static ExportReaderFTP ftpReader(final FTPClient ftp, final OtmmConnectorConfiguration config)
	{
		final FTPFile folder = new FTPFile();
		folder.setName("exp1");
		final ExportReaderFTP reader = new ExportReaderFTP(null, config, null, null);
		ReflectionTestUtils.setField(reader, "ftpClient", ftp);
		ReflectionTestUtils.setField(reader, "initialWorkingDirectory", "/home/otmm");
		ReflectionTestUtils.setField(reader, "ftpExportFolder", folder);
		return reader;
	}

	private static OpenTextMediaModel media(final String originalAssetId, final Boolean useLatestVersion)
	{
		final OpenTextMediaModel media = new OpenTextMediaModel();
		media.setOtmmOriginalAssetId(originalAssetId);
		media.setOtmmUseLatestVersion(useLatestVersion);
		return media;
	}
}
