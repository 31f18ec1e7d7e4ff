package com.weldero.hybris.otmmconnector.util;

import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.tx.Transaction;

import java.text.MessageFormat;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Executes a transaction and locks the given item.
 * 
 *
 */
public class LockedItemTransaction {
	private static final Log LOG = LogFactory.getLog(LockedItemTransaction.class);
	
	private boolean ignoreExclusiveLock = false;

	private ModelService modelService;

	private ItemModel item;

	
	public LockedItemTransaction(ItemModel itemModel, ModelService modelService, OtmmConnectorConfiguration otmmConnectorConfig) {
		item = itemModel;
		this.modelService = modelService;
		ignoreExclusiveLock = otmmConnectorConfig.ignoreExclusiveLock();
	}

	/**
	 * Executes action and saves the item, in a transaction with the item locked unless exclusive locking is ignored.
	 * 
	 * @param action
	 */
	public void execute(Runnable action) {
		// When locking is ignored there is no transaction, lock or refresh; the action's changes
		// are saved directly.
		if (!ignoreExclusiveLock) {
			executeWithTransaction(action);
		} else {
			// do it without a transaction
			action.run();
			// the model has changed, so save it with modelService
			StopWatch saveItemWatch = StopWatch.start("saveItemAttribute");
			modelService.save(item);
			saveItemWatch.stopAndLog();
		}
	}

	/**
	 * Order matters: begin, lock the row by PK, then refresh so the action sees committed state,
	 * not stale model values. Commit happens only after save succeeds; any exception rolls back
	 * and propagates.
	 */
	private void executeWithTransaction(Runnable action) {
		Transaction tx = Transaction.current();
		boolean txSuccessfull = false;
		try {
			tx.begin();
			if (LOG.isTraceEnabled()) {
				String message = MessageFormat.format("Transaction started ({0}).", tx.getObjectID());
				LOG.trace(message);
			}
			// The lock lasts until commit or rollback.
			modelService.lock(item.getPk());
			if (LOG.isTraceEnabled()) {
				String message = MessageFormat.format("Item \"{0}\" locked in transaction \"{1}\".", item, tx.getObjectID());
				LOG.trace(message);
			}
			// reload the item after locking it
			modelService.refresh(item);
			// perform the action
			action.run();
			StopWatch saveItemWatch = StopWatch.start("transactionSaveItem");
			modelService.save(item);
			saveItemWatch.stopAndLog(item.getItemtype());

			txSuccessfull = true;
		} finally {
			if (LOG.isTraceEnabled()) {
				String transactionId = tx != null ? String.valueOf(tx.getObjectID()) : "(null)";
				String message;
				if (txSuccessfull) {
					message = MessageFormat.format("Transaction \"{0}\" will be commited.", transactionId);
				} else {
					message = MessageFormat.format("Transaction \"{0}\" will be rolled back.", transactionId);
				}
				LOG.trace(message);
			}
			if (txSuccessfull) {
				tx.commit();
			} else {
				tx.rollback();
			}
		}
	}
}
