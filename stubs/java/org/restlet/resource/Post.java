/*
 * Stand-in for Restlet's org.restlet.resource.Post (Restlet is served by no registry here):
 * marks a controller method answered by an HTTP POST; the value names the media type sent.
 */
package org.restlet.resource;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Post {
	String value() default "";
}
