// Stand-in for the Qiyu customer-service SDK's UnicornImageLoader (com.qiyukf.unicorn.api, not served
// here): the image loader the app hands to init; the stand-in shows no images, so it asks for nothing.
package com.qiyukf.unicorn.api;

public interface UnicornImageLoader {
}
