/*
 * Reads a scalar field's value from an asset's metadata by looking up the element whose id is the
 * field's name. Domain and cascading-domain values are reduced to their field value, and other
 * values are returned as stored. The result is null when the asset has no metadata, no element
 * matches, or the element holds no value.
 */
package com.weldero.hybris.otmmconnector.impl.api.filter;

import com.eldanex.asset.Asset;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.CascadingDomainValue;
import com.eldanex.metadata.DomainValue;
import com.eldanex.metadata.MetadataCollection;
import com.eldanex.metadata.MetadataElement;
import com.eldanex.metadata.MetadataField;
import com.eldanex.metadata.MetadataValue;
import com.weldero.hybris.otmmconnector.api.filter.ScalarField;

import java.text.MessageFormat;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ScalarFieldGetter extends AbstractAssetFieldGetter implements
		AssetFieldGetter {

	private static final Log LOG = LogFactory.getLog(ScalarFieldGetter.class);

	private ScalarField field;

	public ScalarFieldGetter(ScalarField field) {
		super(field);
		this.field = field;
	}

	@Override
	public Object apply(Asset asset) {
		Object value = null;
		// retrieve the metadata values of the asset, can be queried by tag id
		MetadataCollection mdc = asset.getMetadata();

		if (mdc != null) {
			MetadataElement me = mdc
					.findElementById(new TeamsIdentifier(field.getName()));

			if (me != null) {
				// The cast assumes every element found by this id is a MetadataField; any other
				// element type would raise ClassCastException.
				MetadataField mf = (MetadataField) me;
				MetadataValue mdv = mf.getValue();

				// the metadata value must also be checked to hold a value
				if (mdv.getValue() != null) {
					value = getConvenienceValue(mdv);
				}
			}
		} else if (LOG.isDebugEnabled()) {
			String message = MessageFormat.format(
					"Asset/Container with id {0} contains no Metadata to retrieve field {1}", asset.getAssetId().getId(),
					this.field.getName());
			LOG.debug(message);
		}
		return value;
	}

	/**
	 * Domain and cascading-domain values are unwrapped with getFieldValue, so predicates compare
	 * the plain field value rather than the wrapper object.
	 */
	private Object getConvenienceValue(MetadataValue mdv) {
		if (mdv.isDomainValue()) {
			return ((DomainValue) mdv.getValue()).getFieldValue();
		} else if (mdv.isCascadingDomainValue()) {
			return ((CascadingDomainValue) mdv.getValue()).getFieldValue();
		} else {
			return mdv.getValue();
		}
	}
}
