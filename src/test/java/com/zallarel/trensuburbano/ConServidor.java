/*
 * Starts a new test server before each test and points four system properties at its URLs, so the
 * app's HTTP code reaches that server instead of the real services. After each test it stops the
 * server and clears all four properties. Because system properties are JVM-wide, this clearing is
 * what keeps later tests on the defaults.
 */
package com.zallarel.trensuburbano;

import org.junit.After;
import org.junit.Before;

import standin.SuburbanoServer;

/**
 * Tests that run against the server stand-in, with the app's server settings pointed at it.
 */
public abstract class ConServidor {
    SuburbanoServer server;

    @Before
    public void startServer() throws Exception {
        server = new SuburbanoServer();
        System.setProperty("suburbano.server", server.url());
        System.setProperty("suburbano.clima", server.climaUrl());
        System.setProperty("suburbano.geocode", server.geocodeUrl());
        System.setProperty("suburbano.directions", server.directionsUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("suburbano.server");
        System.clearProperty("suburbano.clima");
        System.clearProperty("suburbano.geocode");
        System.clearProperty("suburbano.directions");
    }
}
