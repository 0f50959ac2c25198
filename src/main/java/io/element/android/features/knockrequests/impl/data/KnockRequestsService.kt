package io.element.android.features.knockrequests.impl.data

class KnockRequestsService
