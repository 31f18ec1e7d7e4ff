/*
 * Declares UI helpers that turn configuration strings into dialog data, build OTMM URLs, pick a
 * media for display and map an item to the media containers to assign. The delivery names and
 * upload template ids match the strings IAssetAssignmentInitParam supplies; by its comment, the
 * delivery names are separated by semicolons.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.generic;

import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.ItemToBeAssigned;
import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.facade.OtmmSession;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetDeliveryData;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.UploadTemplateListData;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaModel;

import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Future;

public interface IUiHelperService
{
	public UploadTemplateListData createUploadTemplateListData(final String uploadPropertyTemplateIds);

	public List<AssetDeliveryData> createAssetDeliveryData(final String deliveryNames, final Locale currentlocale);

	public URL createOtmmLoginUrl(final OtmmSession otmmSession);

	public URL createOtmmAssetInspectorUrl(final String initialAssetId);

	public MediaModel getMediaToDisplayFromValue(Object value, String displayFormat);

	public Map<Long, ItemToBeAssigned> getMediaContainerPksFromItem(final ItemModel item);
	
	/**
	 * Future.get throws checked exceptions, yet only OtmmRuntimeException is declared here, so
	 * implementations must handle or wrap them.
	 */
	public void callFutureGet(Future<?> future) throws OtmmRuntimeException;
}
