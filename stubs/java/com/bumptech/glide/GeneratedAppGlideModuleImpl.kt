// Stands in for the class Glide's annotation processor generates: it hands Glide the app's MasonAppGlideModule.
package com.bumptech.glide

import android.content.Context
import com.ralrofen.common.extend.MasonAppGlideModule

@Suppress("unused")
internal class GeneratedAppGlideModuleImpl(context: Context) : GeneratedAppGlideModule() {
    private val module = MasonAppGlideModule()

    override fun applyOptions(context: Context, builder: GlideBuilder) = module.applyOptions(context, builder)

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) = module.registerComponents(context, glide, registry)

    override fun isManifestParsingEnabled() = module.isManifestParsingEnabled
}
