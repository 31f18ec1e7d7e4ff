/*
 * Runs on the servicelayer test base; its set-up method and its one test method hold no
 * statements.
 */
package com.weldero.hybris.otmmconnector.intg.service;

import de.hybris.platform.servicelayer.ServicelayerTest;

import org.junit.Before;
import org.junit.Test;

public class SimpleSearchSirviceTest extends ServicelayerTest {
    @Before
    public void setUp() {
    }

    @Test
    public void test() {

    }

}
