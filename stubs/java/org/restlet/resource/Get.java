/*
 * Stand-in for Restlet's org.restlet.resource.Get (Restlet is served by no registry here):
 * marks a controller method answered by an HTTP GET; the value names the media type asked for.
 */
package org.restlet.resource;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Get {
	String value() default "";
}
