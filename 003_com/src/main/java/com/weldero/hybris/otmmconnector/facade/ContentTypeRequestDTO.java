/*
 * Request for content types that carries only the session of its base.
 */
package com.weldero.hybris.otmmconnector.facade;

public class ContentTypeRequestDTO extends AbstractRequestDTO {    
}
