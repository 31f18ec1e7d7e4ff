package de.hybris.platform.syberel;

import de.hybris.bootstrap.annotations.UnitTest;

import org.junit.Test;

/**
 * Placeholder test that always passes.
 */
@UnitTest
public class SyberelDummyTest
{

    /**
     * Holds no assertions, so it cannot fail on its own.
     */
    @Test
    public void Will_Pass_All_The_Time() {
        // nothing to do here
    }
}
