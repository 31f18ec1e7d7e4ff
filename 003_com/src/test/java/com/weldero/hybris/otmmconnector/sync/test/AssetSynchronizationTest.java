/*
 * Unit test that runs AssetSynchronizationImpl.perform for one folder with every collaborator
 * mocked. The stubs form a chain: the folder yields an assignment job, the job yields an export
 * reader, and the reader yields one asset file. Mapping, rendering handler, media factory and
 * metadata service stubs then answer the later calls. setUp must run initMocks before the test,
 * because the mocks, the spy map and their injection into the real implementation only exist after
 * it.
 */
package com.weldero.hybris.otmmconnector.sync.test;

import static org.mockito.BDDMockito.given;
import static org.mockito.Mockito.doNothing;
import static org.mockito.Mockito.mock;

import com.weldero.hybris.otmmconnector.api.AssetMedia;
import com.weldero.hybris.otmmconnector.api.OtmmMediaFactory;
import com.weldero.hybris.otmmconnector.api.RenderingType;
import com.weldero.hybris.otmmconnector.api.SynchronizationContext;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.config.impl.SingleAssetDeliveryMapping;
import com.weldero.hybris.otmmconnector.dao.IntgDao;
import com.weldero.hybris.otmmconnector.enums.StatusEnum;
import com.weldero.hybris.otmmconnector.facade.JobStatusRequestDTO;
import com.weldero.hybris.otmmconnector.facade.JobStatusResponseDTO;
import com.weldero.hybris.otmmconnector.facade.OTMMFacade;
import com.weldero.hybris.otmmconnector.facade.OtmmSession;
import com.weldero.hybris.otmmconnector.impl.api.ApiUtil;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.model.ContentByExportDeliveryModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;
import com.weldero.hybris.otmmconnector.service.ApiStatusReporter;
import com.weldero.hybris.otmmconnector.service.AssetAssignmentResponse;
import com.weldero.hybris.otmmconnector.service.OtmmMetaDataService;
import com.weldero.hybris.otmmconnector.dao.impl.AssignmentStatusService;
import com.weldero.hybris.otmmconnector.rendering.RenderingHandlerFactory;
import com.weldero.hybris.otmmconnector.sync.AssetSynchronizationImpl;
import com.weldero.hybris.otmmconnector.sync.AssetToAttributeHandler;
import com.weldero.hybris.otmmconnector.sync.ExportReader;
import com.weldero.hybris.otmmconnector.sync.ExportReaderFactory;
import com.weldero.hybris.otmmconnector.sync.ExportedAssetFile;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.core.model.type.TypeModel;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.type.TypeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.mockito.Answers;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.MockitoAnnotations;
import org.mockito.Spy;

@UnitTest
public class AssetSynchronizationTest 
{

	/**
	 * Folder key passed to perform and to the retrieveJobForFolder stub, so both must stay equal.
	 */
	private static final String TEST_FOLDER = "test";
	private static final String JOB_ID = "4711";
	/**
	 * Returned as the job's attribute id and used as the attribute name in the TypeService stubs,
	 * so these values must match.
	 */
	private static final String EXPLICIT_ATTRIBUTE = "picture";

	/**
	 * A real instance, so its own logic runs; Mockito injects the mock and spy fields of this
	 * class into it.
	 */
	@InjectMocks
	private final AssetSynchronizationImpl assetSynchronization = new AssetSynchronizationImpl();
	
	@Mock
	private ExportReaderFactory readerFactory;
	
	@Mock
	private IntgDao intgDao;
	
	@Mock
	private OTMMFacade oTMMFacade;

	@Mock
	private OtmmConnectorConfiguration otmmConnectorConfig;

	@Mock
	private TypeService typeService;

	@Mock
	private ModelService modelService;

	@Mock
	private OtmmMetaDataService otmmMetadataService;
	
	@Mock
	private ApiUtil apiUtil;

	@Mock
	private OtmmMediaFactory otmmMediaFactory;

	@Mock
	private ApiStatusReporter otmmApiStatusReporter;

	@Mock
	private AssignmentStatusService assignmentStatusService;

	/**
	 * Deep stubs make each intermediate call return a mock, which lets the call chain further down
	 * be stubbed in one statement.
	 */
	@Mock(answer = Answers.RETURNS_DEEP_STUBS)
	private RenderingHandlerFactory renderingHandlerFactory;

	@Mock
	private AssetToAttributeHandler pictureHandler;

	/**
	 * A spy over a real HashMap, so entries put during the test are real map contents seen by the
	 * injected implementation.
	 */
	@Spy
	private Map<Integer, AssetToAttributeHandler> assetToAttributeHandlers = new HashMap<>();

	@Mock
	private OpenTextMediaModel opentextMediaModel;
	
	/**
	 * Runs before each test, so every test gets fresh mocks and injection.
	 */
	@Before
	public void setUp()
	{
		MockitoAnnotations.initMocks(this);
	}
	
	@Test
	public void simpleTest() throws Exception
	{
		// Stands in for the synchronized media; its getMedia returns the opentextMediaModel mock.
		AssetMedia mockedAssetMedia = mock(AssetMedia.class);
		OtmmAssignmentStatusModel mockedAssignmentJob = mock(OtmmAssignmentStatusModel.class);
		// Every later job-based stub keys on this same mock instance.
		given(intgDao.retrieveJobForFolder(TEST_FOLDER)).willReturn(mockedAssignmentJob);

		ExportReader exportReader = mock(ExportReader.class);
		given(readerFactory.createExportReader(mockedAssignmentJob)).willReturn(exportReader);
		
		given(exportReader.getAssignmentJob()).willReturn(mockedAssignmentJob);

		ArrayList<ExportedAssetFile> assetFileList = new ArrayList<>();
		// Exactly one exported file is offered, with a null third constructor argument.
		assetFileList.add(new ExportedAssetFile("fileName.jpg", ".jpg", null));
		given(exportReader.readAssets()).willReturn(assetFileList);

		// A successful, completed job status response.
		JobStatusResponseDTO succeeded = new JobStatusResponseDTO();
		succeeded.setResult(StatusEnum.SUCCESS);
		succeeded.setStatus("Completed");
		
		JobStatusRequestDTO jobStatusRequest = new JobStatusRequestDTO();
		jobStatusRequest.setJobId(JOB_ID);
		// Mockito matches arguments with equals(). The stub applies only if the request built by
		// the code equals this one. Otherwise the mock returns null.
		given(oTMMFacade.retrieveJobStatus(jobStatusRequest)).willReturn(succeeded);
		
		// The reader reports itself ready.
		given(exportReader.isReady()).willReturn(true);
		// Gives the facade a non-null session mock.
		given(oTMMFacade.getOtmmSession()).willReturn(mock(OtmmSession.class));
		// Registers pictureHandler under key 0 in the spied map.
		assetToAttributeHandlers.put(0, pictureHandler);
		// The stub answers only a null argument; any other argument gets Mockito's default false.
		given(pictureHandler.doesAccept(null)).willReturn(true);

		// The same format1 instance is used in the mapping and as the argument to the rendering
		// factory stub, so swapping either for an equal copy could break the match.
		ContentByExportDeliveryModel format1 = new ContentByExportDeliveryModel();
		format1.setName("format1");
		
		given(mockedAssignmentJob.getOtmmAttributeId()).willReturn(EXPLICIT_ATTRIBUTE);
		
		// A real ProductModel serves as the job's target item.
		ItemModel otmmItem = new ProductModel();
		given(mockedAssignmentJob.getOtmmItem()).willReturn(otmmItem);

		// Stubbed with a null type so it matches when the looked-up type is null. A non-null
		// argument would not match, and the mock would return false.
		given(typeService.hasAttribute(null, EXPLICIT_ATTRIBUTE)).willReturn(true);
		
		ComposedTypeModel attributeOwnerType = new ComposedTypeModel();
		AttributeDescriptorModel attributeDescriptorModel = new AttributeDescriptorModel();
		// The cast picks the ComposedTypeModel overload of getAttributeDescriptor for the null
		// argument.
		given(typeService.getAttributeDescriptor((ComposedTypeModel) null, EXPLICIT_ATTRIBUTE)).willReturn(attributeDescriptorModel);
		// The mapping pairs the stubbed attribute descriptor with format1.
		given(otmmConnectorConfig.getMapping(mockedAssignmentJob)).willReturn(new SingleAssetDeliveryMapping(attributeDescriptorModel, format1));
		// Whatever arguments are given, the exported asset built by the handler for format1
		// reports ContentByExport as its rendering type.
		given(renderingHandlerFactory.createHandler(format1).createExportedAsset(Mockito.any(), Mockito.any(), Mockito.any(), Mockito.any())
				.getRenderingType()).willReturn(RenderingType.ContentByExport);
		
		TypeModel mediaModelType = null;
		TypeModel attributeType = null;
		// Both types are null, so this stub matches only calls made with two null types.
		given(typeService.isAssignableFrom(mediaModelType, attributeType)).willReturn(true);
		
		// An empty response object returned by the metadata service stub.
		AssetAssignmentResponse resp = new AssetAssignmentResponse();
		
		// The raw Class cast lets any(Class.class) fit the parameter type.
		doNothing().when(apiUtil).logCustomImpl(Mockito.anyString(), (Class)Mockito.any(Class.class));
		
		// Any SynchronizationContext yields the same mocked asset media.
		given(otmmMediaFactory.createMedia(Mockito.any(SynchronizationContext.class))).willReturn(mockedAssetMedia);
		
		given(mockedAssetMedia.getMedia()).willReturn(opentextMediaModel );
		// Gives the media model a fixed primary key of 1 instead of a null one.
		given(opentextMediaModel.getPk()).willReturn(PK.fromLong(1));

		given(otmmMetadataService.saveAssignmentMetaData(Mockito.any(OtmmAssignmentStatusModel.class))).willReturn(resp);
		
		// Nothing is verified afterwards. The test passes if perform completes without an
		// exception.
		assetSynchronization.perform(TEST_FOLDER);
		// Checks that saveAssignmentMetaData was called exactly once with the job mock returned
		// for the test folder.
		Mockito.verify(otmmMetadataService).saveAssignmentMetaData(mockedAssignmentJob);
	}
}
