package com.weldero.hybris.otmmconnector.ui.assetassignment.generic;

import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.UploadAndAssignContext;
import com.weldero.hybris.otmmconnector.config.OtmmAssetColumn;
import com.weldero.hybris.otmmconnector.facade.AttributeInfo;
import com.weldero.hybris.otmmconnector.ui.generic.IExceptionHandler;
import com.weldero.hybris.otmmconnector.ui.generic.IMessages;
import com.weldero.hybris.otmmconnector.ui.generic.IUiOtmmSessionHolder;

import de.hybris.platform.core.model.ItemModel;

import java.util.List;
import java.util.Locale;

/**
 * Parameter object to provide all data necessary to initialize a {@link IAssetAssignmentController}
 */
public interface IAssetAssignmentInitParam
{


	/**
	 * The controller works only through this view and so stays independent of the UI toolkit.
	 */
	IAssetAssignmentView getAssetAssignmentView();

	String getOtmmRootFolderId();

	/**
	 * This is the raw ID string, not yet parsed; createUploadTemplateListData in IUiHelperService
	 * builds the template list from it.
	 */
	String getOtmmUploadPropertyTemplateIdsString();


	/**
	 * The item, the attribute and the sub item together describe the target that assets are
	 * assigned to.
	 */
	ItemModel getItem();
	AttributeInfo getAttributeInfo();
	ItemModel getSubItem();

	IMessages getMessages();
	IExceptionHandler getExceptionHandler();
	IDoneAction getDoneAction();
	UploadAndAssignContext getUploadAndAssignContext();
	IDoneActionEventListener getDoneActionEventListener();
	IUiOtmmSessionHolder getUiOtmmSessionHolder();

	/**
	 * Returns the names of the selectable asset deliveries. The names are separated by a semicolon character.
	 * */
	String getSelectableAssetDeliveryNames();

	Locale getCurrentLocale();
	
	List<OtmmAssetColumn> getCustomAssetColumns();
}
