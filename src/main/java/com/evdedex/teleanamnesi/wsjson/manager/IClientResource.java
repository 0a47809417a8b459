/*
 * Hands out Restlet client resources for a resource string and exposes their base URI.
 */
package com.evdedex.teleanamnesi.wsjson.manager;

import org.restlet.resource.ClientResource;

public interface IClientResource {
    ClientResource getResource(String resourceString);
    String getBaseUri();
}
