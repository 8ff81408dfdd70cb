// Stand-in of FML's @EventBusSubscriber (plain; see stubs/README in the repo README).
package net.neoforged.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The loader registers the class's static @SubscribeEvent methods on NeoForge.EVENT_BUS. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    String modid() default "";
}
