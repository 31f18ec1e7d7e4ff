/*
 * Builds a ZK window that hosts a browser-side asset assignment script and passes the script's
 * events on. init fills the placeholders of a cached JavaScript template and sets the result as
 * the script tag's content. The values cover the item, attribute and locale being assigned, the
 * system settings, the UI locale, the most recently modified asset already assigned, and a freshly
 * issued OAuth2 access token. The script then works by firing ZK events at the window. A token
 * request is answered with JavaScript carrying a new token, and finish events go to the
 * IDoneActionEventListener stored by init. init must run before any of these events, because the
 * handlers use the fields it sets.
 */
package com.weldero.hybris.otmmconnector.backoffice.assetassignment;

import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.ItemToBeAssigned;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.UploadAndAssignContext;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.UploadAndAssignError;
import com.weldero.hybris.otmmconnector.backoffice.services.ITextFileCacheService;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.sync.CollectingVisitor;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiSettings;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IDoneActionEventListener;
import com.weldero.hybris.otmmconnector.util.visitor.ItemElement;
import com.weldero.hybris.otmmconnector.util.visitor.SingleAttributeVisitorContext;

import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.CollectionTypeModel;
import de.hybris.platform.servicelayer.i18n.I18NService;
import de.hybris.platform.servicelayer.session.SessionService;
import de.hybris.platform.servicelayer.type.TypeService;

import java.util.Locale;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.security.oauth2.common.OAuth2AccessToken;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.token.AuthorizationServerTokenServices;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zul.Script;
import org.zkoss.zul.Window;

public class Html5AssetAssignmentWindowComposer extends SelectorComposer<Window> {

	private static final Log LOG = LogFactory.getLog(Html5AssetAssignmentWindowComposer.class);

	/**
	 * These fields are filled by init and stay null until it runs. beanFactory autowires the
	 * visitor objects, and tokenServices issues access tokens.
	 */
	private AutowireCapableBeanFactory beanFactory;
	private AuthorizationServerTokenServices tokenServices;
	private SessionService sessionService;
	private TypeService typeService;
	private IDoneActionEventListener doneActionEventListener;

    /**
     * Both components are bound by id from the composed window before init is called on this
     * composer.
     */
    @Wire
    private Window html5AssetAssignmentWindow;

    @Wire
    private Script html5AssetAssignmentScriptTag;

    /**
     * Fills the placeholders of the script template and sets the result as content of the script tag.
     */
    public void init(
    		AutowireCapableBeanFactory beanFactory,
    		AuthorizationServerTokenServices tokenServices,
    		ITextFileCacheService textFileCacheService,
    		SessionService sessionService,
    		TypeService typeService,
    		I18NService i18NService,
    		IAssetAssignmentUiSettings settings,
    		UploadAndAssignContext uploadAndAssignContext,
    		IDoneActionEventListener doneActionEventListener) {

    	this.beanFactory = beanFactory;
    	this.tokenServices = tokenServices;
    	this.sessionService = sessionService;
    	this.typeService = typeService;
    	this.doneActionEventListener = doneActionEventListener;

    	final ItemToBeAssigned itemToBeAssigned = uploadAndAssignContext.getUploadAndAssignData().getItemToBeAssigned();

    	// Most values are substituted raw, so the template itself must supply any quoting they
    	// need. Only currentLocale and alreadyAssignedAssetId are wrapped in double quotes here;
    	// for example, locale en_US becomes "en_US". isMultiSelectEnabled becomes the bare literal
    	// true or false. Every replace call changes each occurrence of its placeholder.
    	final String jsContent = textFileCacheService.getTextFile("html5assetassignmentwindow.js")
    			.replace("$$itemPk$$", getItemPk(itemToBeAssigned))
    			.replace("$$attributeId$$", getAttributeId(itemToBeAssigned))
    			.replace("$$locale$$", getLocale(itemToBeAssigned))
    			.replace("$$hybrisSystemId$$", settings.getHybrisSystemId())
    			.replace("$$configurationId$$", "backofficeConfig")
    			.replace("$$isMultiSelectEnabled$$", isMultiSelectEnabled(itemToBeAssigned)? "true" : "false")
    			.replace("$$currentLocale$$", new StringBuilder().append("\"").append(i18NService.getCurrentLocale().toString()).append("\"").toString())
    			.replace("$$alreadyAssignedAssetId$$", new StringBuilder().append("\"").append(getAlreadyAssignedAssetId(itemToBeAssigned)).append("\"").toString())
    			.replace("$$firstOAuth2AccessToken$$", createOAuth2AccessToken());

    	html5AssetAssignmentScriptTag.setContent(jsContent);
    }

    /**
     * The script asks for a fresh token through this event. The answer calls
     * otDamlinkUpdateAccessToken with a newly created token, or with an empty string when the
     * session holds no OAuth2Authentication. Any exception is logged and the script gets no
     * update.
     */
    @Listen("onNewAccessTokenRequired = #html5AssetAssignmentWindow")
    public void onNewAccessTokenRequired() {

    	if(LOG.isTraceEnabled()) {
    		LOG.trace("onNewAccessTokenRequired(): ENTER");
    	}

    	try {
    		Clients.evalJavaScript(new StringBuilder()
    				.append("otDamlinkUpdateAccessToken(\"")
    				.append(createOAuth2AccessToken())
    				.append("\")")
    				.toString());

    	} catch (Exception e) {
    		LOG.error("onNewAccessTokenRequired(): ", e);
    	}

    	if(LOG.isTraceEnabled()) {
    		LOG.trace("onNewAccessTokenRequired(): LEAVE");
    	}
    }

    @Listen("onDoneActionFinishedSuccessfully = #html5AssetAssignmentWindow")
    public void onDoneActionFinishedSuccessfully() {

    	if(LOG.isTraceEnabled()) {
    		LOG.trace("onDoneActionFinishedSuccessfully(): ENTER");
    	}

    	try {
    		doneActionEventListener.finishedSuccessfully();

    	} catch (Exception e) {
    		LOG.error("onDoneActionFinishedSuccessfully(): ", e);
    	}

    	if(LOG.isTraceEnabled()) {
    		LOG.trace("onDoneActionFinishedSuccessfully(): LEAVE");
    	}
    }

    /**
     * The script's error event carries no details, so the listener receives an empty
     * UploadAndAssignError.
     */
    @Listen("onDoneActionFinishedWithError = #html5AssetAssignmentWindow")
    public void onDoneActionFinishedWithError() {

    	if(LOG.isTraceEnabled()) {
    		LOG.trace("onDoneActionFinishedWithError(): ENTER");
    	}

    	try {
    		doneActionEventListener.finishedWithError(new UploadAndAssignError());

    	} catch (Exception e) {
    		LOG.error("onDoneActionFinishedWithError(): ", e);
    	}

    	if(LOG.isTraceEnabled()) {
    		LOG.trace("onDoneActionFinishedWithError(): LEAVE");
    	}
    }

    /**
     * Closing only detaches the window; the IDoneActionEventListener is not notified.
     */
    @Listen("onClose = #html5AssetAssignmentWindow")
    public void onWindowClose() {
        try {
            getSelf().detach();
        }
        catch (final Exception e)
        {
            LOG.error("onWindowClose(): Cancel failed.", e);
        }
    }

    /**
     * Both objects are created with new and then autowired, so their Spring-injected dependencies
     * are in place before the item is visited.
     */
    private CollectingVisitor createCollectingVisitor(final AttributeDescriptorModel attribute)
    {
        final SingleAttributeVisitorContext mediaVisitorContext = new SingleAttributeVisitorContext(attribute);
        beanFactory.autowireBean(mediaVisitorContext);
        final CollectingVisitor mediaVisitor = new CollectingVisitor(mediaVisitorContext);
        beanFactory.autowireBean(mediaVisitor);

        return mediaVisitor;
    }

    /**
     * Collects the OpenText media reachable through the item's target attribute and returns the
     * asset id of the most recently modified one. It returns an empty string for a null item, when
     * no media are found, or when the newest media has no asset id.
     */
    private String getAlreadyAssignedAssetId(ItemToBeAssigned itemToBeAssigned) {

    	if(LOG.isTraceEnabled()) {
    		LOG.trace(new StringBuilder()
    		.append("getAlreadyAssignedAssetId(): ENTER itemToBeAssigned=")
    		.append(itemToBeAssigned)
    		.toString());
    	}

    	String ret = "";

    	if(itemToBeAssigned != null) {

    		final AttributeDescriptorModel attributeDescriptor = typeService.getAttributeDescriptor(
    				itemToBeAssigned.getItemModel().getItemtype(),
    				itemToBeAssigned.getAttributeId());

    		final CollectingVisitor collectingVisitor = createCollectingVisitor(attributeDescriptor);
    		final ItemElement itemElement = new ItemElement(itemToBeAssigned.getItemModel());
    		itemElement.accept(collectingVisitor);

    		// The comparator sorts newest first: media modified at 11:00 comes before media
    		// modified at 10:00. Because a TreeSet treats a comparison of zero as a duplicate,
    		// only one of several media with the same modifiedtime is kept.
    		final SortedSet<OpenTextMediaModel> youngestToOldest = new TreeSet<>((o1, o2) -> o2.getModifiedtime().compareTo(o1.getModifiedtime()));
    		youngestToOldest.addAll(collectingVisitor.getMedias());

    		if(LOG.isDebugEnabled()) {
    			if(youngestToOldest.isEmpty()) {
    				LOG.debug("getAlreadyAssignedAssetId(): No assets assigned.");
    			} else {
    				youngestToOldest.forEach(otmedia -> {
    					if(otmedia != null) {
    						LOG.debug(new StringBuilder()
    								.append("getAlreadyAssignedAssetId(): Modified Time: \"")
    								.append(otmedia.getModifiedtime())
    								.append("\", Asset Name: ")
    								.append(otmedia.getOtmmAssetName())
    								.toString());
    					} else {
    						LOG.debug("getAlreadyAssignedAssetId(): otmedia is null.");
    					}
    				});
    			}
    		}

    		if(!youngestToOldest.isEmpty()) {

    			final OpenTextMediaModel first = youngestToOldest.first();
    			if(first != null) {
    				final String otmmAssetId = first.getOtmmAssetId();
    				if(otmmAssetId != null) {
    					ret = otmmAssetId;
    				}
    			}
    		}
    	}

    	if(LOG.isTraceEnabled()) {
    		LOG.trace(new StringBuilder()
    				.append("getAlreadyAssignedAssetId(): LEAVE ret=")
    				.append(ret)
    				.toString());
    	}
    	return ret;
    }

    /**
     * Issues a new access token from the OAuth2Authentication stored in the session under
     * "otmmSessionAttributeOAuth2Authentication". Each call creates a token through tokenServices.
     * When the attribute is missing or of another type, the method logs an error and returns an
     * empty string.
     */
    private String createOAuth2AccessToken() {

    	if(LOG.isTraceEnabled()) {
    		LOG.trace("createOAuth2AccessToken(): ENTER");
    	}

		String ret = "";

    	final Object oAuth2AccessAuthenticationObj = sessionService.getAttribute("otmmSessionAttributeOAuth2Authentication");
		if (oAuth2AccessAuthenticationObj instanceof OAuth2Authentication) {
			final OAuth2Authentication oAuth2Authentication = (OAuth2Authentication) oAuth2AccessAuthenticationObj;

			final OAuth2AccessToken oAuth2AccessToken = tokenServices.createAccessToken(oAuth2Authentication);
			ret = oAuth2AccessToken.getValue();

		} else {
			LOG.error("createOAuth2AccessToken(): Can't get OAuth2Authentication from SessionService.");
		}

    	if(LOG.isTraceEnabled()) {
    		LOG.trace("createOAuth2AccessToken(): LEAVE");
    	}

		return ret;
    }

    /**
     * Multi-select is allowed when the sub-item is a MediaContainerModel or when the target
     * attribute has a collection type; for example, a list-valued media attribute yields true. A
     * null item yields false.
     */
    private boolean isMultiSelectEnabled(ItemToBeAssigned itemToBeAssigned) {
    	if(itemToBeAssigned != null) {
    		if(itemToBeAssigned.getSubItem() instanceof MediaContainerModel) {
    			return true;
    		} else {
    			AttributeDescriptorModel attributeDescriptor = typeService.getAttributeDescriptor(itemToBeAssigned.getItemModel().getItemtype(), itemToBeAssigned.getAttributeId());
    			return attributeDescriptor.getAttributeType() instanceof CollectionTypeModel;
    		}

    	}
		return false;
    }

	/**
	 * Returns an empty string when the item, its model or its PK is null, so the placeholder is
	 * still replaced.
	 */
	private static String getItemPk(ItemToBeAssigned itemToBeAssigned) {
		String ret = "";
		if(itemToBeAssigned != null) {
			ItemModel item = itemToBeAssigned.getItemModel();
			if(item != null) {
				PK pk = item.getPk();
				if(pk != null) {
					ret = pk.toString();
				}
			}
		}
		return ret;
	}

	private static String getAttributeId(ItemToBeAssigned itemToBeAssigned) {
		String ret = "";
		if(itemToBeAssigned != null) {
			ret = itemToBeAssigned.getAttributeId();
		}
		return ret;
	}

	/**
	 * Formats the attribute's locale with Locale.toString, for example "de_DE", and returns an
	 * empty string when there is no item or no locale.
	 */
	private static String getLocale(ItemToBeAssigned itemToBeAssigned) {
		String ret = "";
		if(itemToBeAssigned != null) {
			Locale locale = itemToBeAssigned.getAttributeLocale();
			if(locale != null) {
				ret = locale.toString();
			}
		}
		return ret;
	}
}
