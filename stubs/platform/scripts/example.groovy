// Run by the platform's script console (README): creates a catalog version, a product and an
// OpenTextMedia with the model service, then finds them again with the core extension's DAOs.
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel
import de.hybris.platform.catalog.model.CatalogModel
import de.hybris.platform.catalog.model.CatalogVersionModel
import de.hybris.platform.core.model.product.ProductModel

def catalog = modelService.create(CatalogModel)
catalog.id = 'exampleCatalog'
def version = modelService.create(CatalogVersionModel)
version.catalog = catalog
version.version = 'Staged'
modelService.save(version)

def product = modelService.create(ProductModel)
product.code = 'P-1000'
product.catalogVersion = version
product.ean = '4000000000001'
modelService.save(product)

def media = modelService.create('OpenTextMedia')
media.code = 'Preview/4711'
media.catalogVersion = version
media.otmmAssetId = '4711'
modelService.save(media)

def foundVersion = otmmCatalogVersionDao.findAll().find { it.catalog.id == 'exampleCatalog' }
def foundProduct = flexibleSearchService.searchUnique(otmmQueryFactory.queryProductByEAN('4000000000001', foundVersion))
def foundMedia = otmmMediaDao.findMedia('Preview/4711', 'exampleCatalog', 'Staged')
println "catalog version: ${foundVersion.catalog.id}:${foundVersion.version}"
println "product:         ${foundProduct.code} (EAN ${foundProduct.ean})"
println "media:           ${foundMedia.code} (${foundMedia.itemtype}, asset ${foundMedia.otmmAssetId}, latest version ${foundMedia.otmmUseLatestVersion})"
return foundMedia instanceof OpenTextMediaModel
