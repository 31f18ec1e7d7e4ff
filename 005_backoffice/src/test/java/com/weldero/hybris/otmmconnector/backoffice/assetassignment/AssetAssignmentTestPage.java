package com.weldero.hybris.otmmconnector.backoffice.assetassignment;

import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.ItemToBeAssigned;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.UploadAndAssignError;
import com.weldero.hybris.otmmconnector.impl.api.UploadAndAssignContextImpl;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiSettings;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IDoneActionEventListener;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IUiHelperService;

import de.hybris.platform.catalog.model.CatalogModel;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.servicelayer.model.ModelService;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringEscapeUtils;
import org.zkoss.spring.SpringUtil;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zul.Label;
import org.zkoss.zul.Window;

/**
 * The test page of the asset assignment dialog (backoffice-web/assetassignment.zul): a new product, whose
 * attribute (parameter attribute, else picture) the dialog assigns to as a media reference editor launches it
 * (the context built as MediaReferenceEditorHelperService.createContext builds it, the parameter
 * otmmUploadPropertyTemplateIds as the editor's), and the asset inspector of the media it holds, opened after
 * single sign-on.
 */
public class AssetAssignmentTestPage extends SelectorComposer<Window>
{
	private static final long serialVersionUID = 1L;
	private static final AtomicInteger PRODUCTS = new AtomicInteger();

	@Wire
	private Label productCode;
	@Wire
	private Label outcome;
	@Wire
	private Label assigned;

	private transient ProductModel product;
	private String attribute;
	private String uploadTemplateIds;

	@Override
	public void doAfterCompose(final Window page) throws Exception
	{
		super.doAfterCompose(page);
		final String parameter = Executions.getCurrent().getParameter("attribute");
		attribute = parameter == null ? ProductModel.PICTURE : parameter;
		uploadTemplateIds = Executions.getCurrent().getParameter("otmmUploadPropertyTemplateIds");
		final ModelService modelService = (ModelService) SpringUtil.getBean("modelService");
		final CatalogModel catalog = modelService.create(CatalogModel.class);
		catalog.setId("dialogCatalog" + PRODUCTS.incrementAndGet());
		final CatalogVersionModel version = modelService.create(CatalogVersionModel.class);
		version.setCatalog(catalog);
		version.setVersion("Staged");
		product = modelService.create(ProductModel.class);
		product.setCode("dialog-" + PRODUCTS.get());
		product.setCatalogVersion(version);
		modelService.saveAll(catalog, version, product);
		productCode.setValue(product.getCode() + " (" + product.getPk() + "), " + attribute);
	}

	@Listen("onClick = #launchDialog")
	public void launchDialog()
	{
		final IAssetAssignmentUiSettings settings = (IAssetAssignmentUiSettings) SpringUtil.getBean("tordarex.assetAssignmentUiSettings");
		final UploadAndAssignContextImpl context = new UploadAndAssignContextImpl();
		context.getUploadAndAssignData().setItemToBeAssigned(new ItemToBeAssigned(product, attribute, null, null));
		context.setOtmmRootFolderId(settings.getRootFolder());
		context.setOtmmUploadPropertyTemplateIds(settings.getOtmmUploadPropertyTemplateIds(uploadTemplateIds));
		context.setMaxUploadSizeInKB(settings.getMaxUploadSizeInKB());
		context.setMultiUploadEnabled(settings.isMultiUploadEnabled());
		context.setUploadHtmlAcceptAttribute(settings.getUploadHtmlAcceptAttribute());
		context.setAutomaticallyUpdateToLatestAssetVersionVisible(settings.isAutomaticallyUpdateToLatestAssetVersionVisible(null));
		context.getUploadAndAssignData()
				.setAutomaticallyUpdateToLatestAssetVersion(settings.getAutomaticallyUpdateToLatestAssetVersionDefault(null));
		context.setAssetInspectorLaunchButtonVisible(settings.isAssetInspectorLaunchButtonVisible(null));
		context.setSelectableAssetDeliveryNames(settings.getSelectableAssetDeliveryNames(null));
		context.setCustomAssetColumns(settings.getCustomAssetColumns(null));
		context.setRecoverLastSearchCondition(settings.getRecoverLastSearchCondition(null));
		context.setContentTypeFilter(settings.getContentTypeFilter(null));
		((AssetAssignmentUiFactory) SpringUtil.getBean("assetAssignmentUiFactory")).launchAssetAssignmentDialog(context,
				new IDoneActionEventListener()
				{
					@Override
					public void finishedSuccessfully()
					{
						outcome.setValue("finishedSuccessfully");
						showAssigned();
					}

					@Override
					public void finishedWithError(final UploadAndAssignError error)
					{
						outcome.setValue("finishedWithError: " + error.getGeneralError() + " " + error.getAssetSpecificErrors());
					}

					@Override
					public void sendToBackground()
					{
						outcome.setValue("sendToBackground");
					}
				});
	}

	/** Opens the asset inspector of the first media the attribute holds, after single sign-on, as the editors do. */
	@Listen("onClick = #openInspector")
	public void openInspector()
	{
		final IUiHelperService uiHelper = (IUiHelperService) SpringUtil.getBean("tordarex.uiHelperService");
		final String login = uiHelper.createOtmmLoginUrl(
				((AssetAssignmentUiFactory) SpringUtil.getBean("assetAssignmentUiFactory")).createCockpitNgOtmmSessionHolder().getOtmmSession())
				.toString();
		final String inspector = uiHelper.createOtmmAssetInspectorUrl(medias().iterator().next().getOtmmAssetId()).toString();
		Clients.evalJavaScript("openTextTordaRex_performSsoAndOpenUrl('" + StringEscapeUtils.escapeJavaScript(login) + "', '"
				+ StringEscapeUtils.escapeJavaScript(inspector) + "');");
	}

	private void showAssigned()
	{
		assigned.setValue(medias().stream().map(media -> media.getCode() + " = asset " + media.getOtmmAssetId())
				.collect(Collectors.joining(", ")));
	}

	private Collection<OpenTextMediaModel> medias()
	{
		final ModelService modelService = (ModelService) SpringUtil.getBean("modelService");
		modelService.refresh(product);
		final Object value = modelService.getAttributeValue(product, attribute);
		final Collection<?> values = value instanceof Collection ? (Collection<?>) value
				: value == null ? Collections.emptyList() : Collections.singletonList(value);
		return values.stream().map(OpenTextMediaModel.class::cast).collect(Collectors.toList());
	}
}
