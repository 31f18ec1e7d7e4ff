/*
 * Holds the values a controller receives at initialization. The view, messages, exception handler,
 * done action, listener, session holder and locale are stored as given. Root folder id, template
 * ids, item, sub-item, attribute info, delivery names and custom columns are read from the
 * UploadAndAssignContext on every call, so they reflect that context's current state.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl;

import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.UploadAndAssignContext;
import com.weldero.hybris.otmmconnector.config.OtmmAssetColumn;
import com.weldero.hybris.otmmconnector.facade.AttributeInfo;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentInitParam;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentView;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IDoneAction;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IDoneActionEventListener;
import com.weldero.hybris.otmmconnector.ui.generic.IExceptionHandler;
import com.weldero.hybris.otmmconnector.ui.generic.IMessages;
import com.weldero.hybris.otmmconnector.ui.generic.IUiOtmmSessionHolder;

import de.hybris.platform.core.model.ItemModel;

import java.util.List;
import java.util.Locale;

public class AssetAssignmentInitParam implements IAssetAssignmentInitParam {

  private final IAssetAssignmentView assetAssignmentView;
  private final IMessages messages;
  private final IExceptionHandler exceptionHandler;
  private final IDoneAction doneAction;

  /**
   * Most getters read through this context, so a null context makes them throw
   * NullPointerException.
   */
  private final UploadAndAssignContext uploadAndAssignContext;
  private final IDoneActionEventListener doneActionEventListener;

  private final IUiOtmmSessionHolder uiOtmmSessionHolder;

  /**
   * The UI locale given at construction, separate from the attribute locale used in
   * getAttributeInfo.
   */
  private final Locale currentLocale;

  /**
   * Stores the arguments as given, without null checks or copies.
   */
  public AssetAssignmentInitParam(IAssetAssignmentView assetAssignmentView, IMessages messages, IExceptionHandler exceptionHandler,
      IDoneAction doneAction, UploadAndAssignContext uploadAndAssignContext,
      IDoneActionEventListener doneActionEventListener, IUiOtmmSessionHolder uiOtmmSessionHolder, final Locale currentLocale) {
    this.assetAssignmentView = assetAssignmentView;
    this.messages = messages;
    this.exceptionHandler = exceptionHandler;
    this.doneAction = doneAction;
    this.uploadAndAssignContext = uploadAndAssignContext;
    this.doneActionEventListener = doneActionEventListener;
    this.uiOtmmSessionHolder = uiOtmmSessionHolder;
    this.currentLocale = currentLocale;

  }

  @Override
  public IAssetAssignmentView getAssetAssignmentView() {
    return this.assetAssignmentView;
  }

  @Override
  public String getOtmmRootFolderId() {
    return this.uploadAndAssignContext.getOtmmRootFolderId();
  }

  @Override
  public String getOtmmUploadPropertyTemplateIdsString() {
    return this.uploadAndAssignContext.getOtmmUploadPropertyTemplateIds();
  }

  @Override
  public ItemModel getItem() {
    // Reads through upload data and item to be assigned on each call; each step must be non-null.
    return this.uploadAndAssignContext.getUploadAndAssignData().getItemToBeAssigned().getItemModel();
  }

  @Override
  public AttributeInfo getAttributeInfo() {
    // Builds a new AttributeInfo on every call from the item's attribute id and attribute locale,
    // so two calls return distinct objects with equal content.
    return new AttributeInfo(this.uploadAndAssignContext.getUploadAndAssignData().getItemToBeAssigned().getAttributeId(),
                this.uploadAndAssignContext.getUploadAndAssignData().getItemToBeAssigned().getAttributeLocale());
  }

  @Override
  public ItemModel getSubItem() {
    return this.uploadAndAssignContext.getUploadAndAssignData().getItemToBeAssigned().getSubItem();
  }

  @Override
  public String getSelectableAssetDeliveryNames() {
    return this.uploadAndAssignContext.getSelectableAssetDeliveryNames();
  }

  @Override
  public IMessages getMessages() {
    return this.messages;
  }

  @Override
  public IExceptionHandler getExceptionHandler() {
    return this.exceptionHandler;
  }

  @Override
  public IDoneAction getDoneAction() {
    return this.doneAction;
  }

  @Override
  public UploadAndAssignContext getUploadAndAssignContext() {
    return this.uploadAndAssignContext;
  }

  @Override
  public IDoneActionEventListener getDoneActionEventListener() {
    return this.doneActionEventListener;
  }

  @Override
  public IUiOtmmSessionHolder getUiOtmmSessionHolder() {
    return this.uiOtmmSessionHolder;
  }

  @Override
  public Locale getCurrentLocale() {
    return this.currentLocale;
  }

  @SuppressWarnings("unchecked")
  @Override
  public List<OtmmAssetColumn> getCustomAssetColumns() {
    // The cast is unchecked: an element that is not an OtmmAssetColumn only fails with
    // ClassCastException when a caller reads it as one.
    return (List<OtmmAssetColumn>) this.uploadAndAssignContext.getCustomAssetColumns();
  }
}
