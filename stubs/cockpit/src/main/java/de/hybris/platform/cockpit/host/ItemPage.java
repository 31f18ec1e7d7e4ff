/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): the cockpit page of an item.
 */
package de.hybris.platform.cockpit.host;

import de.hybris.platform.catalog.CatalogVersionService;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.cockpit.session.UISessionUtils;
import de.hybris.platform.core.Registry;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.product.ProductService;
import de.hybris.platform.servicelayer.model.ModelService;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.zkoss.util.resource.Labels;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.util.GenericComposer;
import org.zkoss.zul.Button;
import org.zkoss.zul.Label;
import org.zkoss.zul.Script;
import org.zkoss.zul.Style;
import org.zkoss.zul.Textbox;

/**
 * The composer of the cockpit page (cockpit/index.zul?catalog=...&amp;version=...&amp;code=...): it opens the
 * product of that code in that catalog version in the editor area, or offers to create it where there is none.
 * The page gets the scripts and style sheets of every backoffice-web/cockpit/js and backoffice-web/cockpit/css
 * folder on the classpath (those of the cockpit's extensions).
 */
public class ItemPage extends GenericComposer<Component>
{
	private static final long serialVersionUID = 1L;

	@Override
	public void doAfterCompose(final Component root) throws Exception
	{
		super.doAfterCompose(root);
		addWebFiles(root);
		final Textbox catalog = (Textbox) root.getFellow("catalog");
		final Textbox version = (Textbox) root.getFellow("version");
		final Textbox code = (Textbox) root.getFellow("code");
		catalog.setValue(parameter("catalog", "Default"));
		version.setValue(parameter("version", "Online"));
		code.setValue(parameter("code", ""));
		root.getFellow("open").addEventListener(Events.ON_CLICK,
				event -> Executions.sendRedirect(address(catalog.getValue(), version.getValue(), code.getValue())));
		if (code.getValue().isEmpty())
		{
			return;
		}

		final CatalogVersionModel catalogVersion = Registry.getApplicationContext()
				.getBean("catalogVersionService", CatalogVersionService.class).getCatalogVersion(catalog.getValue(), version.getValue());
		final ProductModel product = findProduct(catalogVersion, code.getValue());
		if (product != null)
		{
			EditorArea.render(UISessionUtils.getCurrentSession().getTypeService().wrapItem(product), root.getFellow("editorArea"));
			return;
		}
		((Label) root.getFellow("message")).setValue(Labels.getLabel("cockpit.page.noProduct", new Object[]
		{ code.getValue(), catalog.getValue() + ":" + version.getValue() }));
		final Button create = (Button) root.getFellow("create");
		create.setVisible(true);
		create.addEventListener(Events.ON_CLICK, event -> {
			final ModelService modelService = Registry.getApplicationContext().getBean("modelService", ModelService.class);
			final ProductModel created = modelService.create(ProductModel.class);
			created.setCatalogVersion(catalogVersion);
			created.setCode(code.getValue());
			modelService.save(created);
			Executions.sendRedirect(address(catalog.getValue(), version.getValue(), code.getValue()));
		});
	}

	private static ProductModel findProduct(final CatalogVersionModel catalogVersion, final String code)
	{
		try
		{
			return Registry.getApplicationContext().getBean("productService", ProductService.class).getProductForCode(catalogVersion, code);
		}
		catch (final RuntimeException e)
		{
			return null;
		}
	}

	private static String parameter(final String name, final String defaultValue)
	{
		final String value = Executions.getCurrent().getParameter(name);
		return value == null ? defaultValue : value;
	}

	private static String address(final String catalog, final String version, final String code)
	{
		return "index.zul?catalog=" + URLEncoder.encode(catalog, StandardCharsets.UTF_8) + "&version="
				+ URLEncoder.encode(version, StandardCharsets.UTF_8) + "&code=" + URLEncoder.encode(code, StandardCharsets.UTF_8);
	}

	private static void addWebFiles(final Component root) throws Exception
	{
		final PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver(ItemPage.class.getClassLoader());
		for (final Resource script : resolver.getResources("classpath*:backoffice-web/cockpit/js/*.js"))
		{
			final Script element = new Script();
			element.setSrc("/cockpit/js/" + script.getFilename());
			root.appendChild(element);
		}
		for (final Resource css : resolver.getResources("classpath*:backoffice-web/cockpit/css/*.css"))
		{
			final Style element = new Style();
			element.setSrc("/cockpit/css/" + css.getFilename());
			root.appendChild(element);
		}
	}
}
