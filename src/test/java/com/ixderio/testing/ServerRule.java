package com.ixderio.testing;

import com.ixderio.common.common.manager.ServerIpAddressManger;

import org.junit.rules.ExternalResource;

import standin.server.StandInServer;

/**
 * For a test class (as its @ClassRule): starts the stand-in server on a free loopback port and
 * points the app's server setting at it, as the README's commands do for the program.
 */
public class ServerRule extends ExternalResource {

    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = StandInServer.start(0);
        System.setProperty(ServerIpAddressManger.SERVER_ADDRESS_SETTING, server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty(ServerIpAddressManger.SERVER_ADDRESS_SETTING);
    }

    public StandInServer server() {
        return server;
    }
}
