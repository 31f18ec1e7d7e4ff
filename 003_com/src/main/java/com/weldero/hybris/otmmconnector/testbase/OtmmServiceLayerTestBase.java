/*
 * Provides a base for service-layer integration tests that talk to an OTMM server through the OTMM
 * facade. Before each test, setUp makes the admin user current, logs into OTMM and resolves the
 * shared test folder by walking its path one level at a time with folder searches. After each
 * test, tearDown logs out of OTMM. Subclasses also get helpers that save a product into a catalog
 * version chosen by the configured API version, and that turn classpath resources into files.
 */
package com.weldero.hybris.otmmconnector.testbase;

import com.weldero.hybris.otmmconnector.dto.OTFolderVO;
import com.weldero.hybris.otmmconnector.facade.FolderSearchRequestDTO;
import com.weldero.hybris.otmmconnector.facade.FolderSearchResponseDTO;
import com.weldero.hybris.otmmconnector.facade.OTMMFacade;

import de.hybris.platform.catalog.CatalogService;
import de.hybris.platform.catalog.CatalogVersionService;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.core.model.user.UserModel;
import de.hybris.platform.product.ProductService;
import de.hybris.platform.servicelayer.ServicelayerTest;
import de.hybris.platform.servicelayer.config.ConfigurationService;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.user.UserService;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;

import junit.framework.Assert;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Transformer;
import org.apache.commons.lang.StringUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

public abstract class OtmmServiceLayerTestBase extends ServicelayerTest {

    /** Folder in OTMM that we can remove whatever we want there without the risk that it will be noticed.
     * <p>
     * All media that we create will be stored there (or in sub folder).
     */
    private static final String TEST_ROOT_FOLDER = "Automatic Tests (DO NOT MODIFY)";

    @Resource
    private ModelService modelService;
    @Resource
    private CatalogService catalogService;
    @Resource
    private CatalogVersionService catalogVersionService;
    @Resource
    private ProductService productService;
    @Resource
    private UserService userService;
    @Resource
    private ConfigurationService configurationService;
    @Resource(name = "oTMMFacade")
    private OTMMFacade otmmFacade;

    protected OTFolderVO testFolder;

    @Before
    public void setUp() throws Exception {
        // The folder lookup at the end of setUp runs only after authenticate has set the current
        // user and called the facade's login.
        UserModel user = userService.getAdminUser();
        authenticate(user);
        // The leading slash matters: findFolderByPath drops everything up to and including the
        // first slash, leaving "Public Folders/Automatic Tests (DO NOT MODIFY)" to resolve. A
        // failed lookup throws from setUp, so testFolder is never left null for a test.
        testFolder = findFolderByPath("/Public Folders/" + TEST_ROOT_FOLDER);
    }

    @After
    public void tearDown() {
        // Only the OTMM session is closed; the current hybris user set in setUp is left as it is.
        logout();
    }

    /** Find folder in OTMM
     *
     * @param path path in OTMM (without ROOT_FOLDER, example "Public Folders/Master Digital Assets/Global/Legal")
     * @return folder with this path
     * @throws Exception if cannot find it
     */
    public OTFolderVO findFolderByPath(final String path) throws Exception {
        // ROOT_FOLDER
        final String parentName = null;
        // ROOT_FOLDER ID is empty string.
        final String initialReminder = StringUtils.substringAfter(path, "/");
        // The walk starts at the root with a null parent name. For example, "/A/B" becomes the
        // relative path "A/B", so the first search looks for "A" among the root's sub folders.
        final OTFolderVO wantedFolder = findFolderBySubPath("", "", parentName, initialReminder);
        return wantedFolder;
    }

    /**
     * Resolves one path segment per call. It lists the sub folders of parentId, picks the one
     * whose display name exactly equals the first segment, and recurses with the rest until
     * nothing is left. parentPath only feeds the error message, which is thrown when a segment has
     * no match.
     */
    private OTFolderVO findFolderBySubPath(final String parentPath, final String parentId, final String parentName, final String relativePath) throws Exception {
        final FolderSearchRequestDTO req = new FolderSearchRequestDTO();
        req.setParentID(parentId);
        // A parent named "Public Folders" is sent with a null parent name, the same as the root,
        // while its ID is still set.
        if ("Public Folders".equals(parentName)) {
            req.setParentName(null);
        } else {
            req.setParentName(parentName);
        }
        // A single request is made for page 0 with size 10, and a match is searched for only among
        // the sub folders returned by that request.
        req.setPageSize(10);
        req.setCurrentPage(0);
        req.setRoot(false);
        final FolderSearchResponseDTO root = otmmFacade.folderSearch(req);

        // For "A/B/C" the segment is "A" and the rest is "B/C". For "C" the rest is empty, which
        // ends the recursion at the match.
        final String folderName = StringUtils.substringBefore(relativePath, "/");
        final String reminder = StringUtils.substringAfter(relativePath, "/");

        OTFolderVO wantedFolder = null;
        final List<OTFolderVO> subFolders = root.getSubFolders();
        for (final OTFolderVO subFolder : subFolders) {
            final String subFolderName = subFolder.getDisplayName();
            if (subFolderName.equals(folderName)) {
                wantedFolder = subFolder;
                break;
            }
        }

        if (wantedFolder != null) {
            if (StringUtils.isNotBlank(reminder)) {
                final String newParentPath = parentPath + "/" + folderName;
                return findFolderBySubPath(newParentPath, wantedFolder.getId(), folderName, reminder);
            } else {
                return wantedFolder;
            }
        } else {
            // Quotes each sub folder's display name and joins them with commas, so the exception
            // shows what was available at this level.
            final Collection folderNames = CollectionUtils.collect(
                    subFolders,
                    new Transformer() {
                        @Override
                        public Object transform(final Object input) {
                            final OTFolderVO folder = (OTFolderVO) input;
                            return new StringBuilder("\"").append(folder.getDisplayName()).append("\"").toString();
                        }
                    });
            final String message = MessageFormat.format(
                    "Cannot find folder \"{0}\" in \"{1}\". Sub folders are {2})",
                    folderName, parentPath, StringUtils.join(folderNames, ","));
            throw new Exception(message);
        }
    }

    public void authenticate(final UserModel hybrisUser) {
        userService.setCurrentUser(hybrisUser);
        otmmFacade.login();
    }

    public void logout() {
        otmmFacade.logout();
    }

    @BeforeClass
    public static void setUpClass() throws Exception {
        // Activates an empty in-memory JNDI context once per test class, so JNDI lookups made
        // during the tests resolve against it.
        SimpleNamingContextBuilder.emptyActivatedContextBuilder();
    }

    private ProductModel createHardwareProduct(final String productId) {
        final CatalogVersionModel hardwareCatalog = catalogVersionService.getCatalogVersion("hwcatalog", "Staged");
        Assert.assertNotNull(hardwareCatalog);

        final ProductModel product = createProduct(productId, hardwareCatalog);
        return product;
    }

    /**
     * Saves a new product with the given code in the given catalog version, then reads it back by
     * code and asserts that it exists, so a failed save stops the test here.
     */
    private ProductModel createProduct(final String productId, final CatalogVersionModel hardwareCatalog) {
        final ProductModel product = new ProductModel();
        product.setCatalogVersion(hardwareCatalog);
        product.setCode(productId);
        modelService.save(product);

        final ProductModel newProduct = productService.getProductForCode(hardwareCatalog, productId);
        Assert.assertNotNull(newProduct);
        return product;
    }

    private ProductModel createApparelProduct(final String productId) {
        final CatalogVersionModel catalog = catalogVersionService.getCatalogVersion("apparelProductCatalog", "Staged");
        Assert.assertNotNull(catalog);

        final ProductModel product = createProduct(productId, catalog);
        return product;
    }

    /**
     * The code is "Test" followed by the current time in milliseconds.
     */
    protected ProductModel createProduct() {
        final String productId = "Test" + System.currentTimeMillis();
        return createProduct(productId);
    }

    /**
     * When build.version.api is exactly "5.1.0", the product goes to hwcatalog Staged; otherwise
     * it goes to apparelProductCatalog Staged. The chosen catalog version must exist or the
     * assertion fails.
     */
    protected ProductModel createProduct(final String productId) {
        if (isHybris51()) {
            return createHardwareProduct(productId);
        } else {
            return createApparelProduct(productId);
        }
    }

    private boolean isHybris51() {
        return isHybrisVersion("5.1.0");
    }

    /**
     * Uses an exact string match, so "5.1.1" does not match, and a missing property gives false.
     */
    private boolean isHybrisVersion(final String apiVersionWanted) {
        final String apiVersion = getHybrisApiVersion();
        final boolean isHybris53 = apiVersionWanted.equals(apiVersion);
        return isHybris53;
    }

    private String getHybrisApiVersion() {
        final String apiVersion = configurationService.getConfiguration().getString("build.version.api");
        return apiVersion;
    }

    public File assetFile(final String fileName) throws Exception {
        final String filePath = "/otmmaddontest/test/assets/" + fileName;
        return file(filePath);
    }

    /**
     * Resource names starting with a slash are taken from the classpath root.
     * FileNotFoundException is thrown when the resource is absent, and the URI-to-File conversion
     * works only for resources on the file system, not inside a jar.
     */
    public File file(final String resource) throws Exception {
        final URL url = OtmmServiceLayerTestBase.class.getResource(resource);
        if (url == null) {
            throw new FileNotFoundException("Resource '" + resource + "' could not be located.");
        }
        return new File(url.toURI());
    }

}
