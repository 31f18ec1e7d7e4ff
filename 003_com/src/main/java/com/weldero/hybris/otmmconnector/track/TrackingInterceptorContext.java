/*
 * Wraps a platform InterceptorContext so tracking code can ask about dirty attributes and new
 * items, and reach the model service, through one object. Each save or delete registered through
 * it is also sorted into four lists by model type. Callers register models with
 * registerElementFor; the lists grow for as long as the same instance is used, and hasNoChanges
 * reports whether all four are still empty. The getters return the field lists themselves, so
 * anything a caller adds to or removes from them changes what later readers see.
 */
package com.weldero.hybris.otmmconnector.track;

import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentChangeModel;
import com.weldero.hybris.otmmconnector.model.OtmmContainerAssignmentModel;

import de.hybris.platform.servicelayer.interceptor.InterceptorContext;
import de.hybris.platform.servicelayer.interceptor.PersistenceOperation;
import de.hybris.platform.servicelayer.model.ModelService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Wraps an <b>InterceptorContext</b> and stores changes for next service.
 */
public class TrackingInterceptorContext {

	private InterceptorContext ctx;
	
	/**
	 * Assignment changes saved through registerElementFor, in the order they were registered;
	 * TrackingHelper.storeChange is one producer.
	 */
	private List<OtmmAssignmentChangeModel> changes = new ArrayList<OtmmAssignmentChangeModel>();
	
	private List<OtmmContainerAssignmentModel> newContainerAssignments = new ArrayList<OtmmContainerAssignmentModel>();
	
	private List<OtmmContainerAssignmentModel> deletedContainerAssignments = new ArrayList<OtmmContainerAssignmentModel>();
		
	private List<OpenTextMediaModel> changedMedias = new ArrayList<OpenTextMediaModel>();
	
	public TrackingInterceptorContext(InterceptorContext ctx) {
		this.ctx = ctx;
	}
	
	public Map<String, Set<Locale>> getDirtyAttributes(Object item) {
		return ctx.getDirtyAttributes(item);
	}
	
	public boolean isModified(Object item, String attributeId) {
		return ctx.isModified(item, attributeId);
	}
	
	public boolean isNew(Object item) {
		return ctx.isNew(item);
	}

	public ModelService getModelService() {
		return ctx.getModelService();
	}

	public List<OtmmAssignmentChangeModel> getChanges() {
		return changes;
	}

	public List<OtmmContainerAssignmentModel> getNewContainerAssignments() {
		return newContainerAssignments;
	}
	
	public List<OtmmContainerAssignmentModel> getDeletedContainerAssignments() {
		return deletedContainerAssignments;
	}

	public List<OpenTextMediaModel> getChangedMedias() {
		return changedMedias;
	}
	
	/**
	 * Registers a model to save or delete with the wrapped InterceptorContext and additionally records
	 * changes, container assignments and OpenTextMediaModels in the lists of this context.
	 */
	public void registerElementFor(Object obj, PersistenceOperation operation) {
		// The wrapped context always gets the registration first, whatever the model type; the
		// lists below only mirror it. A SAVE of any other type, or a DELETE of anything but a
		// container assignment, is passed on to the wrapped context but not recorded here.
		ctx.registerElementFor(obj, operation);
		if (PersistenceOperation.SAVE.equals(operation)) {
			if (obj instanceof OtmmAssignmentChangeModel) {
				OtmmAssignmentChangeModel change = (OtmmAssignmentChangeModel) obj;
				changes.add(change);
			} else if (obj instanceof OtmmContainerAssignmentModel) {
				OtmmContainerAssignmentModel containerAssignment = (OtmmContainerAssignmentModel) obj;
				newContainerAssignments.add(containerAssignment);
			} else if (obj instanceof OpenTextMediaModel) {
				OpenTextMediaModel media = (OpenTextMediaModel) obj;
				changedMedias.add(media);
			}
		} else if (PersistenceOperation.DELETE.equals(operation)) {
			if (obj instanceof OtmmContainerAssignmentModel) {
				OtmmContainerAssignmentModel containerAssignment = (OtmmContainerAssignmentModel) obj;
				deletedContainerAssignments.add(containerAssignment);
			}
		}
	}

	/**
	 * True only when none of the four lists holds an entry; registrations that were only passed
	 * on, such as a DELETE of a media, do not count as changes.
	 */
	public boolean hasNoChanges() {
		if (changes.isEmpty() && newContainerAssignments.isEmpty() && deletedContainerAssignments.isEmpty() && changedMedias.isEmpty()) {
			return true;
		}
		return false;
	}
}
