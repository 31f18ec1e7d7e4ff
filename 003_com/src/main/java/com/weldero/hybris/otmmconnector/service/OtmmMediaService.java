package com.weldero.hybris.otmmconnector.service;

import de.hybris.platform.servicelayer.media.MediaService;

/**
 * Interface for OTMM Media Working Set operations.
 */
public interface OtmmMediaService extends MediaService {
}
