/*
 * Supplies JAX-RS with EclipseLink MOXy JAXBContexts for representation and parameter classes,
 * configured through external bindings files chosen per Java package. getContext builds the
 * context properties from the static package-to-file map, and substitutes a slim metadata file
 * when LevelOfDetail reports the SLIM degree. It then looks the context up in a shared static
 * cache, keyed by class name plus an optional slim suffix, and creates and stores it under a lock
 * only when the key is absent. Types outside the two base hierarchies get null.
 */
package com.weldero.hybris.otmmconnector.rest.resources.impl;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.exceptions.MOXyContextResolverException;
import com.weldero.mediamanager.restapi.params.BaseParameter;
import com.weldero.mediamanager.restapi.util.LevelOfDetail;
import com.weldero.mediamanager.restapi.util.LevelOfDetail.DEGREE;

import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.persistence.Version;
import org.eclipse.persistence.jaxb.JAXBContextFactory;

/**
 * Registered as a JAX-RS provider for XML and JSON media types; the runtime calls getContext with
 * each class it needs to marshal or unmarshal.
 */
@Provider
@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
public class MyMOXyContextResolver implements ContextResolver<JAXBContext> {
    private static final Log LOG = LogFactory.getLog( MyMOXyContextResolver.class );

    // Filled by calling getBindingsMap before the file-name constants below appear in the source.
    // This works only because each of those constants is a compile-time String constant and is
    // inlined; making any of them a computed value would put null into the map.
    public static final Map<String,String> BINDINGS_MAP = getBindingsMap();

    public static final String BINDINGS_FILE = "config/sdk-bindings.xml";

    //default asset bindings
    public static final String ASSET_BINDINGS_FILE = "config/sdk-asset-bindings.xml";

    //content representation bindings
    public static final String CONTENT_BINDINGS_FILE = "config/sdk-content-bindings.xml";
    
    //BPM representation bindings
    public static final String BPM_BINDINGS_FILE = "config/sdk-bpm-bindings.xml";
    
    //Export Request binding
    public static final String EXPORT_REQUEST_BINDINGS_FILE = "config/sdk-export-request-bindings.xml";
    
    //Inherited Metadata binding
    public static final String INHERITED_METADATA_BINDINGS_FILE = "config/sdk-inherited-metadata-bindings.xml";
    
    //Slim Metadata Representation binding
    public static final String SDK_SLIM_METADATA_BINDING_FILE = "config/sdk-slim-metadata-bindings.xml";

    //Bulk bindings
    public static final String SDK_BULK_BINDINGS_FILE = "config/sdk-bulk-bindings.xml";
    
    // Mapped only to the bpm.context subpackage, separately from the BPM file given to its parent
    // package.
    public static final String BPM_CONTEXT_BINDINGS_FILE = "config/sdk-bpm-context-bindings.xml";

    // Shared by all instances and threads. Every read and write happens while holding this map's
    // own monitor, and entries are never removed.
    private static HashMap<String,JAXBContext> contextHashMap = new HashMap<String, JAXBContext>();

    // Keys are package names. A subpackage is listed on its own, and can point to a different file
    // than its parent, e.g. com.eldanex.metadata.inherited versus com.eldanex.metadata.
    private static Map<String,String> getBindingsMap() {
        // A plain HashMap, so entry order has no meaning, and a repeated key would keep only the
        // last file put for it.
        Map<String,String> bindingsMap = new HashMap<String,String>();

        //maps each package to the MOXy bindings file used for it
        bindingsMap.put("com.eldanex.analytics",BINDINGS_FILE);
        bindingsMap.put("com.eldanex.asset",ASSET_BINDINGS_FILE);
        bindingsMap.put("com.eldanex.container",BINDINGS_FILE);
        bindingsMap.put("com.eldanex.content",CONTENT_BINDINGS_FILE);
        bindingsMap.put("com.eldanex.links",BINDINGS_FILE);
        bindingsMap.put("com.eldanex.metadata",BINDINGS_FILE);
        bindingsMap.put("com.eldanex.search",BINDINGS_FILE);
        bindingsMap.put("com.eldanex.search.facet",BINDINGS_FILE);
        bindingsMap.put("com.eldanex.security",BINDINGS_FILE);
        bindingsMap.put("com.eldanex.vocabulary",BINDINGS_FILE);
        bindingsMap.put("com.eldanex.user",BINDINGS_FILE);
        bindingsMap.put("com.eldanex.xml.jaxb",BINDINGS_FILE);
        bindingsMap.put("com.eldanex.bpm",BPM_BINDINGS_FILE);
        bindingsMap.put("com.eldanex.user.preference",BINDINGS_FILE);
        bindingsMap.put("com.eldanex.common.prefs",BINDINGS_FILE);
        bindingsMap.put("com.eldanex.asset.imprt.services",BINDINGS_FILE);
        bindingsMap.put("com.eldanex.export",EXPORT_REQUEST_BINDINGS_FILE);
        bindingsMap.put("com.eldanex.transformer",BINDINGS_FILE);
        bindingsMap.put("com.eldanex.asset.imprt",BINDINGS_FILE);
        bindingsMap.put("com.eldanex.asset.selection",BINDINGS_FILE);
        bindingsMap.put("com.eldanex.common",BINDINGS_FILE);
        bindingsMap.put("com.eldanex.lightbox",BINDINGS_FILE);
        bindingsMap.put("com.eldanex.metadata.inherited",INHERITED_METADATA_BINDINGS_FILE);
        bindingsMap.put("com.eldanex.creativereview",BINDINGS_FILE);
        bindingsMap.put("com.eldanex.common.bulk",SDK_BULK_BINDINGS_FILE);
        bindingsMap.put("com.eldanex.transfer",BINDINGS_FILE);
        bindingsMap.put("com.eldanex.asset.links",BINDINGS_FILE);
        bindingsMap.put("com.eldanex.export.templates", BINDINGS_FILE);        
        bindingsMap.put("com.eldanex.video",BINDINGS_FILE);      
        
        bindingsMap.put("com.eldanex.bpm.context", BPM_CONTEXT_BINDINGS_FILE);

        return bindingsMap;
    }

    @Override
    public JAXBContext getContext(Class<?> type)
    {
        if(LOG.isTraceEnabled())
        {
            LOG.trace("Moxy version is: " + Version.getVersion());
            LOG.trace("Request came in for class " + type.getName());
        }

        //only create JAXBContexts for representation and parameter classes
        if( BaseRepresentation.class.isAssignableFrom(type) || BaseParameter.class.isAssignableFrom(type))
        {
            if(LOG.isTraceEnabled())
            {
                LOG.trace("Generating a MOXy JAXBContext for class " + type.getName());
            }
            Map<String,Object> properties = new HashMap<String,Object>();
            Map<String,String> bindingsMap = null;
            String className = "";

            // Slim mode changes a private copy, so the shared BINDINGS_MAP stays intact for the
            // default mode. Only the parent metadata package entry is replaced; its inherited
            // subpackage keeps its own file.
            if( LevelOfDetail.getDegree() == DEGREE.SLIM) {
                bindingsMap = new HashMap<String, String>();
                bindingsMap.putAll(BINDINGS_MAP);
                bindingsMap.put("com.eldanex.metadata",SDK_SLIM_METADATA_BINDING_FILE);
                // The suffix keeps the two modes apart in the cache: for a class a.b.X the default
                // key is a.b.X, and the slim key is a.b.X followed by the SLIM constant's string
                // form.
                className = type.getName() + DEGREE.SLIM.toString();
            }
            else {
                bindingsMap = BINDINGS_MAP;
                className = type.getName();
            }

            // MOXy reads this map as its external mapping source, taking the bindings file listed
            // for each package.
            properties.put("eclipselink.oxm.metadata-source", bindingsMap);

            //enable JSON type compatibility
            properties.put("eclipselink.json.type-compatibility",true);
            // Set JVM-wide as a system property as well as a context property, on every eligible
            // call, including those served from the cache.
            System.setProperty("org.eclipse.persistence.json.type-compatibility", "true");

            try {
                JAXBContext context = null;
                // cache JAXBContext per class and level of detail
                synchronized (MyMOXyContextResolver.contextHashMap) {
                    // Lookup and creation share one lock, so two threads asking for the same new
                    // key cannot both build it; while a context is being created, all other
                    // lookups wait.
                    if(MyMOXyContextResolver.contextHashMap.containsKey(className)) {
                        context = MyMOXyContextResolver.contextHashMap.get(className);
                    } else {
                        context = JAXBContextFactory.createContext(new Class[] {type}, properties);
                        MyMOXyContextResolver.contextHashMap.put(className, context);
                    }
                }
                return context;
            } catch (JAXBException e) {
                // A failed creation leaves nothing in the cache, so the next request for the same
                // key tries again.
                LOG.error(e);
                throw new MOXyContextResolverException("Failed to create a new JAXBContext for the class: " +
                        type.getName(),e);
            }
        }
        if(LOG.isTraceEnabled())
        {
            LOG.trace("Not generating a MOXy JAXBContext for class " + type.getName());
        }
        // Under the JAX-RS contract, null means this resolver offers no context for the type, so
        // the runtime uses another resolver or its default.
        return null;
    }
}
