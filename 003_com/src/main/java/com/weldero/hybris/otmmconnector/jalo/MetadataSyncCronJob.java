package com.weldero.hybris.otmmconnector.jalo;

import de.hybris.platform.cronjob.jalo.CronJob;

/**
 * Jalo class of the MetadataSyncCronJob type.
 */
public class MetadataSyncCronJob extends CronJob
{
	// no own members
}
