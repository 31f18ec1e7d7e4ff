/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): a perspective of the cockpit.
 */
package de.hybris.platform.cockpit.session;

import de.hybris.platform.cockpit.model.meta.TypedObject;

/**
 * A perspective of the cockpit: the view a user works in.
 */
public interface UICockpitPerspective
{
	/** Opens the item in the perspective's popup editor. */
	void activateItemInPopupEditor(TypedObject item);
}
