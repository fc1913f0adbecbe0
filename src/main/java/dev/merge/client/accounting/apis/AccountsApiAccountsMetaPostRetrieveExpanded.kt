package dev.merge.client.accounting.apis
