/*
 * Shows the product name, version, patch and build number in the support widget. A static
 * initializer parses the build number once from the revision string. The session-scoped
 * onClientInfo cockpit event then fills the wired labels from that value and from Version.
 * initialize only delegates to the superclass.
 */
package com.weldero.hybris.otmmconnector.backoffice.widgets.otmmsupport;

import com.hybris.cockpitng.annotations.GlobalCockpitEvent;
import com.hybris.cockpitng.core.events.impl.DefaultCockpitEvent;
import com.hybris.cockpitng.util.DefaultWidgetController;
import com.weldero.hybris.otmmconnector.Version;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.select.annotation.WireVariable;
import org.zkoss.zul.A;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;

/**
 * Controller class for the otmm support widget.
 *
 */
public class OtmmSupportWidgetController extends DefaultWidgetController
{
   private static final long serialVersionUID = -2444985980912279164L;

   private static final Log LOG = LogFactory.getLog(OtmmSupportWidgetController.class);

   private static final Pattern VERSION_NUMBER_PATTERN;
   private static final String BUILD_NUMBER;

   static
   {
      Pattern tempPattern = null;
      try
      {
         tempPattern = Pattern.compile("(([^\\.]+).([^\\.]+).([^\\.]+)).([^\\.]+)");
      }
      catch (final Exception e)
      {
         LOG.error("Pattern initialization failed", e);
      }

      VERSION_NUMBER_PATTERN = tempPattern;

      // the build number is the fourth part of the revision
      String tempBuildNumber = null;
      // If compiling the pattern failed, parsing is skipped and BUILD_NUMBER stays null.
      if (VERSION_NUMBER_PATTERN != null)
      {
         final String revision = Version.getRevision();
         try
         {
            final Matcher m = VERSION_NUMBER_PATTERN.matcher(revision);
            // matches requires the whole revision to fit the pattern; otherwise the build number
            // stays null, and a null revision throws inside the try and is logged.
            if (m.matches())
            {
               tempBuildNumber = m.group(5);
            }
         }
         catch (final Exception e)
         {
            LOG.error("Parsing build number failed: " + revision, e);
         }
      }

      // Assigned once after all attempts, so the final field is set on every path, and is null
      // when parsing failed.
      BUILD_NUMBER = tempBuildNumber;
   }

   @WireVariable
   private Div innerContainer;

   @WireVariable
   private Label version;

   @WireVariable
   private Label patch;

   @WireVariable
   private Label build;

   @WireVariable
   private A supportLink;

   @WireVariable
   private Label productName;

   @Override
   public void initialize(final Component comp)
   {
      super.initialize(comp);
   }

   /**
    * The labels are filled only when this event arrives, not in initialize; the build label
    * receives null when the revision could not be parsed.
    */
   @GlobalCockpitEvent(eventName = "onClientInfo", scope = "session")
   public void globalClientInfo(final DefaultCockpitEvent globalEvent)
   {
      this.version.setValue(Version.getVersion());
      this.patch.setValue(Version.getPatchNumber());
      this.build.setValue(BUILD_NUMBER);
      this.productName.setValue(Version.getName());
   }

   public Div getInnerContainer()
   {
      return this.innerContainer;
   }

   public Label getVersion()
   {
      return this.version;
   }

}
