package glide

import com.bumptech.glide.request.RequestOptions

/**
 * The request options GlideModule sets as every request's default; nothing is changed from
 * Glide's own defaults.
 */
class DefaultRequestOptions : RequestOptions()
