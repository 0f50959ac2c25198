package io.element.android.libraries.usersearch.impl

class MatrixUserRepository
