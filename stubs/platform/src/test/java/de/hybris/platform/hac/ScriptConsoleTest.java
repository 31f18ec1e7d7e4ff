package de.hybris.platform.hac;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The console boots the platform and runs a script with the Spring beans bound by name.
 */
public class ScriptConsoleTest
{
	@Test
	public void scriptSavesAndFindsAModelThroughTheBoundServices() throws Exception
	{
		final File script = File.createTempFile("console", ".groovy");
		script.deleteOnExit();
		Files.writeString(script.toPath(), "def p = modelService.create('Product'); p.code = 'P1'; modelService.save(p);"
				+ " productService.getProductForCode('P1').pk == p.pk && userService.currentUser.uid == 'admin'");
		assertEquals(Boolean.TRUE, ScriptConsole.run(script));
	}
}
