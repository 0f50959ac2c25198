package io.element.android.x.oidc

class DefaultOAuthRedirectUrlProvider
