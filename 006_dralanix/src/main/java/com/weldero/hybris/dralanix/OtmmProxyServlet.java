package com.weldero.hybris.dralanix;

import com.weldero.hybris.otmmconnector.facade.OtmmSession;
import com.weldero.hybris.otmmconnector.service.OtmmRiaService2;
import com.weldero.hybris.otmmconnector.ui.generic.IUiOtmmSessionHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * The thumbnail proxy of the asset server (UrlUtil.buildProxyThumbnailUrl): the path after the servlet is the
 * thumbnail's URL relative to the asset server (/otmmapi/v3/assets/&lt;asset id&gt;/contents...); it fetches the
 * asset's thumbnail in the asset server session of the user's HTTP session and streams it back.
 */
public class OtmmProxyServlet extends HttpServlet
{
	private static final long serialVersionUID = 1L;
	private static final Pattern ASSET_CONTENTS = Pattern.compile("/assets/([^/]+)/contents");

	@Override
	protected void doGet(final HttpServletRequest request, final HttpServletResponse response) throws IOException
	{
		final Matcher asset = ASSET_CONTENTS.matcher(String.valueOf(request.getPathInfo()));
		if (!asset.find())
		{
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		final ApplicationContext context = WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext());
		final OtmmSession session = context.getBean("tordarex.uiOtmmSessionHolder", IUiOtmmSessionHolder.class).getOtmmSession();
		try (InputStream thumbnail = context.getBean("otmmRiaService2", OtmmRiaService2.class).retrieveThumbnail(asset.group(1), session))
		{
			if (thumbnail == null)
			{
				response.sendError(HttpServletResponse.SC_NOT_FOUND);
				return;
			}
			response.setContentType("image/jpeg");
			thumbnail.transferTo(response.getOutputStream());
		}
	}
}
